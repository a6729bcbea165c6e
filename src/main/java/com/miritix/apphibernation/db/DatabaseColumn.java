/*
 * Base for table descriptions. Each subclass supplies a table name, a content URI and a
 * column-type map, and the class names in SUBCLASSES are loaded by reflection so DatabaseHelper
 * can create or drop every listed table.
 */
package com.miritix.apphibernation.db;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class DatabaseColumn implements BaseColumns {

	public static final String AUTHORITY = "com.miritix.apphibernation.provider";
	
	public static final String SUBCLASSES[] = {
            "com.miritix.apphibernation.db.AppInfoColumn",
		};
	
	public abstract String getTableName();

	public abstract Uri getTableContent();

	protected abstract Map getTableMap();

	public static final Class[] getSubClasses() {
		List res = new ArrayList();
		for (int i = 0; i < SUBCLASSES.length; i++)
			try {
				res.add(Class.forName(SUBCLASSES[i]));
			} catch (ClassNotFoundException e) {
				// A name that fails to load is printed and left out, so the returned array can be
				// shorter than SUBCLASSES.
				e.printStackTrace();
			}

		return (Class[]) res.toArray(new Class[0]);
	}

	public String getTableCreateor() {
		return getTableCreator(getTableName(), getTableMap());
	}

	private static final String getTableCreator(String tablename, Map map) {
		final String keys[] = (String[]) map.keySet().toArray(new String[0]);
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(tablename).append("( ");
		for (int i = 0, size = keys.length; i < size; i++) {
			String type = (String) map.get(keys[i]);
			sb.append(keys[i]).append(" ");
			sb.append(type);
			// Commas go only between entries. Two columns give, for example, "CREATE TABLE
			// APP_INFO( pname text,status integer)".
			if (i < size - 1)
				sb.append(",");
		}
		sb.append(")");
		return sb.toString();
	}
}
