/*
 * Describes the APP_INFO table: its content URI under the shared provider authority, and a map
 * from column name to SQL type that DatabaseColumn turns into the CREATE TABLE statement.
 */
package com.miritix.apphibernation.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class AppInfoColumn extends DatabaseColumn {

	public static final String TABLE_NAME = "APP_INFO";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

	
	public static final String FIELD_PNAME = "pname";
	public static final String FIELD_TITLE = "title";
	public static final String FIELD_STATUS = "status";
	public static final String FIELD_SYS = "sys";
	
	/**
	 * HashMap iteration sets the column order in the generated statement, so the order of these
	 * puts is not kept.
	 */
	private static final Map mColumnMap = new HashMap();
	static {
		mColumnMap.put(_ID, "integer primary key autoincrement");
		mColumnMap.put(FIELD_PNAME, "text");
		mColumnMap.put(FIELD_TITLE, "text");
		mColumnMap.put(FIELD_STATUS, "integer");
		mColumnMap.put(FIELD_SYS, "integer");
	}
	
	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}

	@Override
	protected Map getTableMap() {
		return mColumnMap;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

}
