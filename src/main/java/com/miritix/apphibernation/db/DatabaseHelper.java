/*
 * Shared SQLite helper for the "apphibernation" database. getInstance returns one instance, and
 * each data method lazily opens a database and caches it in db until closeDb clears it. Tables are
 * not created one by one: operateTable instantiates each DatabaseColumn subclass and runs either
 * its CREATE statement or a given prefix plus its table name.
 */
package com.miritix.apphibernation.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "apphibernation";
	public static final int DB_VERSION = 1;

	private static DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	public static DatabaseHelper getInstance(Context context) {
		// The single instance is built with the context from the first call.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		return dbHelper;
	}

	public void ExecSQL(String sql) {
		if (db == null) {
			db = this.getWritableDatabase();
		}
		db.execSQL(sql);
	}
	
	public void closeDb() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	public int delete(String tablename, int recordID) {
		if (db == null) {
			db = this.getWritableDatabase();
		}
		// Deletes only the row whose _id equals recordID and returns the number of rows removed.
		return db.delete(tablename, "_id=?", new String[] { String.valueOf(recordID) });
	}

	public long insert(String tablename, ContentValues values) {
		if (db == null) {
			db = this.getWritableDatabase();
		}
		return db.insert(tablename, null, values);
	}

	public void onCreate(SQLiteDatabase db) {
		this.db = db;
		operateTable(db, "");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops each registered table, then onCreate recreates them empty, so stored
		// rows are lost.
		if (oldVersion < newVersion) {
			operateTable(db, "DROP TABLE IF EXISTS ");
			onCreate(db);
		}

	}

	public void operateTable(SQLiteDatabase db, String action) {
		Class[] decls = DatabaseColumn.getSubClasses();
		for (int k = 0; k < decls.length; k++) {
			try {
				DatabaseColumn dbDelegate = (DatabaseColumn) decls[k].newInstance();
				// An empty or null action means create. Any other action is used as a prefix,
				// giving for example "DROP TABLE IF EXISTS APP_INFO". Failures are caught per
				// table, so the remaining tables are still processed.
				if ("".equals(action) || action == null) {
					db.execSQL(dbDelegate.getTableCreateor());
				} else {
					db.execSQL(action + dbDelegate.getTableName());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public Cursor query(String tablename, String[] columns, String where, String[] whereArgs) {
		if (db == null) {
			db = this.getReadableDatabase();
		}
		return db.query(tablename, columns, where, whereArgs, null, null, null);
	}

	public Cursor rawQuery(String sql, String[] whereArgs) {
		if (db == null) {
			db = this.getReadableDatabase();
		}
		return db.rawQuery(sql, whereArgs);
	}

	public int update(String tablename, ContentValues values, String where, String[] whereArgs) {
		if (db == null) {
			db = this.getWritableDatabase();
		}
		return db.update(tablename, values, where, whereArgs);
	}

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

}
