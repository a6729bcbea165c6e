/*
 * Checks DatabaseHelper's insert, query and delete on the app info table against the Robolectric
 * application's database. prepare() clears the static dbHelper first, so getInstance builds a new
 * helper for this test.
 */
package com.miritix.apphibernation.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.miritix.apphibernation.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.prepare();
    }

    @Test
    public void appInfoTableTakesQueriesAndDeletesRows() {
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        ContentValues values = new ContentValues();
        values.put(AppInfoColumn.FIELD_PNAME, "com.example.one");
        values.put(AppInfoColumn.FIELD_TITLE, "One");
        values.put(AppInfoColumn.FIELD_STATUS, 0);
        values.put(AppInfoColumn.FIELD_SYS, 1);
        // insert returns the new row id, and a positive id marks a successful insert.
        long id = db.insert(AppInfoColumn.TABLE_NAME, values);
        assertTrue(id > 0);

        // The selection binds the package name to the single placeholder, so only the row just
        // inserted matches.
        Cursor cursor = db.query(AppInfoColumn.TABLE_NAME, null, "pname=?", new String[] { "com.example.one" });
        assertTrue(cursor.moveToNext());
        assertEquals("One", cursor.getString(cursor.getColumnIndex(AppInfoColumn.FIELD_TITLE)));
        assertEquals(1, cursor.getInt(cursor.getColumnIndex(AppInfoColumn.FIELD_SYS)));

        // delete takes the row id narrowed to int and returns the number of rows removed, so 1
        // means just the inserted row went and the table is left empty.
        assertEquals(1, db.delete(AppInfoColumn.TABLE_NAME, (int) id));
        assertFalse(db.query(AppInfoColumn.TABLE_NAME, null, null, null).moveToNext());
    }
}
