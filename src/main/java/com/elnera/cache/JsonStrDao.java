/*
 * Caches named JSON strings in the jsonstr table, with clear, save and lookup-by-name operations.
 * Like the other DAOs it locks the shared CacheDbHelper, reopens the database if needed, wraps
 * each call in a transaction and closes the database afterwards.
 */
package com.elnera.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.elnera.model.JsonStr;

public class JsonStrDao {
	private static JsonStrDao instance = null;
	private CacheDbHelper dbHelper;
	private SQLiteDatabase database;

	private JsonStrDao(Context context) {
		dbHelper = CacheDbHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
	}

	public static synchronized JsonStrDao getInstance(Context context) {
		if (instance == null) {
			instance = new JsonStrDao(context);
		}
		return instance;
	}

	/**
	 * Deletes every row regardless of name.
	 */
	public void clearJsonStr() {
		synchronized (dbHelper) {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			try {
				database.delete("jsonstr", null, null);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();
				database.close();
			}
		}
	}

	/**
	 * Always inserts; saving the same name twice leaves two rows, since the table has no key on
	 * name. Returns the new rowid as an int, or -1 on failure.
	 */
	public int saveJsonStr(JsonStr jsonStr) {
		int id = -1;

		synchronized (dbHelper) {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			try {
				ContentValues values = new ContentValues();
				values.put("name", jsonStr.getName());
				values.put("jsonstr", jsonStr.getJsonStr());

				id = (int) database.insert("jsonstr",
						null, values);

				database.setTransactionSuccessful();
			} catch (SQLException se) {
				se.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();
				database.close();
			}
		}
		return id;
	}

	/**
	 * With several rows for one name only the first cursor row is returned, and no ORDER BY fixes
	 * which one that is; a missing name or a failed query yields null.
	 */
	public JsonStr getJsonStr(String name) {
		synchronized (dbHelper) {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			Cursor cursor = database.query("jsonstr",
					null, "name = ?", new String[] { name }, null, null, null);
			JsonStr resStr = null;
			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					String jsonStr = cursor.getString(cursor
							.getColumnIndex("jsonstr"));
					resStr = new JsonStr(name, jsonStr);
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();
				database.close();
				cursor.close();
			}
			return resStr;
		}
	}
}
