/*
 * Caches the task list in the tasklist table: clear it, append one DataTask, read all back, and
 * count. Each call locks the CacheDbHelper singleton that every DAO in this package shares,
 * reopens the database if the previous call closed it, runs in a transaction and closes the
 * database in finally. Failures are printed and swallowed, so a failed read returns whatever rows
 * were built before the error.
 */
package com.elnera.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.elnera.model.DataTask;

import java.util.ArrayList;

public class TaskListDao {
	private static TaskListDao instance = null;
	private CacheDbHelper dbHelper;
	private SQLiteDatabase database;

	private TaskListDao(Context context) {
		dbHelper = CacheDbHelper.getInstance(context);
		// Obtained read-only at first; every reopen below asks for a writable database.
		database = dbHelper.getReadableDatabase();
	}

	public static synchronized TaskListDao getInstance(Context context) {
		if (instance == null) {
			instance = new TaskListDao(context);
		}
		return instance;
	}

	/**
	 * Deletes all rows; the delete is committed only if it raised nothing.
	 */
	public void clearTaskList() {
		synchronized (dbHelper) {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			try {
				database.delete("tasklist", null, null);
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
	 * Builds every DataTask just to take the list size.
	 */
	public int getTaskListCount() {
		return getAllTasks().size();
	}

	/**
	 * No existence check and no key on id, so inserting the same task twice stores it twice.
	 */
	public void insertTask(DataTask dataTask) {
		synchronized (dbHelper) {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			try {
				ContentValues values = new ContentValues();
				values.put("id", dataTask.getId());
				values.put("title", dataTask.getTitle());
				values.put("summary", dataTask.getSummary());
				values.put("packageName", dataTask.getPackageName());
				values.put("detailsUrl", dataTask.getDetailsUrl());
				values.put("icoImg", dataTask.getIcoImg());
				values.put("taskType", dataTask.getTaskType());
				values.put("dlurl", dataTask.getDlurl());
				values.put("addTime", dataTask.getAddTime());
				values.put("score", dataTask.getScore());
				values.put("state", dataTask.getState());
				values.put("stepType", dataTask.getStepType());
				values.put("sort", dataTask.getSort());
				// The DataTask remark goes into the firstTip column and comes back as the last
				// constructor argument in getAllTasks.
				values.put("firstTip", dataTask.getRemark());
				

				// The returned rowid is ignored, so a rejected insert gives the caller no signal.
				database.insert("tasklist", null, values);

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
	}

	public ArrayList<DataTask> getAllTasks() {
		ArrayList<DataTask> dataList = new ArrayList<DataTask>();
		synchronized (dbHelper) {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			// No selection or ORDER BY: every row comes back in SQLite's default order.
			Cursor cursor = database.query("tasklist", null, null,
					null, null, null, null);

			try {
				// On an empty cursor moveToNext returns false at once, giving an empty list.
				while (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String title = cursor.getString(cursor
							.getColumnIndex("title"));
					String summary = cursor.getString(cursor
							.getColumnIndex("summary"));
					String packageName = cursor.getString(cursor
							.getColumnIndex("packageName"));
					String detailsUrl = cursor.getString(cursor
							.getColumnIndex("detailsUrl"));
					String icoImg = cursor.getString(cursor
							.getColumnIndex("icoImg"));
					int taskType = cursor.getInt(cursor
							.getColumnIndex("taskType"));
					String dlurl = cursor.getString(cursor
							.getColumnIndex("dlurl"));
					long addTime = cursor.getLong(cursor
							.getColumnIndex("addTime"));
					int score = cursor.getInt(cursor.getColumnIndex("score"));
					
					// Column names read here must match those in the CacheDbHelper create
					// statement.
					int state = cursor.getInt(cursor.getColumnIndex("state"));
					int stepType = cursor.getInt(cursor.getColumnIndex("stepType"));
					int sort = cursor.getInt(cursor.getColumnIndex("sort"));
					String firstTip = cursor.getString(cursor
							.getColumnIndex("firstTip"));
					
					// Argument order follows the DataTask constructor, with firstTip last.
					DataTask dataTask = new DataTask(id, title, summary,
							packageName, detailsUrl, icoImg, taskType, dlurl,
							addTime, score, state, stepType, sort, firstTip);
					
					dataList.add(dataTask);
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
		return dataList;
	}
}
