/*
 * Persists push messages in the pushmsg table under a string id, with insert, lookup, existence
 * check and an update that falls back to insert. Every operation locks the shared CacheDbHelper,
 * reopens the database when the previous call closed it, runs inside a transaction and closes the
 * database in its finally block; exceptions are printed and swallowed.
 */
package com.elnera.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.elnera.model.PushMsg;

public class PushMsgDao {
	private static PushMsgDao instance = null;
	private CacheDbHelper dbHelper;
	private SQLiteDatabase database;

	private PushMsgDao(Context context) {
		dbHelper = CacheDbHelper.getInstance(context);
		// This readable handle is replaced by a writable one on the first reopen, since each
		// method closes the database when done.
		database = dbHelper.getReadableDatabase();
	}

	public static synchronized PushMsgDao getInstance(Context context) {
		if (instance == null) {
			instance = new PushMsgDao(context);
		}
		return instance;
	}

	/**
	 * Inserts without checking for an existing id; updatePushMsg is the path that avoids
	 * duplicates. Returns the rowid as an int, or -1.
	 */
	public int savePushMsg(PushMsg pushMsg) {
		int id = -1;
		synchronized (dbHelper) {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			try {
				ContentValues values = new ContentValues();
				values.put("id", pushMsg.getId());
				values.put("title", pushMsg.getTitle());
				values.put("content", pushMsg.getContent());
				values.put("url", pushMsg.getUrl());
				values.put("type", pushMsg.getType());
				values.put("ispush", pushMsg.getIsPush());
				id = (int) database.insert("pushmsg",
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

	public boolean hasPushMsg(PushMsg pushMsg) {
		PushMsg existing = getPushMsg(pushMsg.getId());
		if (existing != null)
			return true;

		return false;
	}

	/**
	 * Loops over every matching row, so when duplicates exist the last row read wins; no match
	 * returns null. The returned message carries the id argument rather than the stored column.
	 */
	public PushMsg getPushMsg(String id) {
		PushMsg msg = null;
		synchronized (dbHelper) {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			Cursor cursor = database.query("pushmsg", null,
					"id=?", new String[] { String.valueOf(id) }, null, null,
					null);
			try {
				while (cursor.moveToNext()) {
					String title = cursor.getString(cursor
							.getColumnIndex("title"));
					String content = cursor.getString(cursor
							.getColumnIndex("content"));
					String url = cursor.getString(cursor.getColumnIndex("url"));
					String type = cursor
							.getString(cursor.getColumnIndex("type"));
					// ispush is read back as a string whatever value type was stored.
					String isPush = cursor.getString(cursor
							.getColumnIndex("ispush"));
					msg = new PushMsg(id, title, content, url,
							type, isPush);
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();
				database.close();
				cursor.close();
			}
		}
		return msg;
	}

	public void updatePushMsg(PushMsg pushMsg) {
		// The existence check takes and releases the dbHelper lock on its own before the write
		// below takes it again.
		if (!hasPushMsg(pushMsg)) {
			savePushMsg(pushMsg);
		} else {
			synchronized (dbHelper) {
				if (!database.isOpen()) {
					database = dbHelper.getWritableDatabase();
				}
				database.beginTransaction();
				try {
					ContentValues values = new ContentValues();
					values.put("title", pushMsg.getTitle());
					values.put("content", pushMsg.getContent());
					values.put("url", pushMsg.getUrl());
					values.put("type", pushMsg.getType());
					values.put("ispush", pushMsg.getIsPush());
					// The affected-row count is discarded, so callers cannot tell how many rows
					// changed.
					database.update("pushmsg", values,
							"id=?",
							new String[] { pushMsg.getId() + "" });
					database.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					database.endTransaction();
					database.close();
				}
			}
		}
	}
}
