/*
 * Stores per-package task progress (id, package name, step, current and total seconds) in the
 * apptask table of the shared cache database. Each public method locks the CacheDbHelper
 * singleton, reopens the database if an earlier call closed it, runs in a transaction, and closes
 * the database again in its finally block. saveTask and updateTask route to one another through
 * hasTask, which runs a full getTask query, so an upsert costs one lookup plus the write. Errors
 * are printed and swallowed, leaving callers with -1, null or an empty list.
 */
package com.elnera.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.elnera.model.AppTask;

import java.util.ArrayList;

public class AppTaskDao {
	/**
	 * Created lazily in getInstance; the Context matters only on the first call.
	 */
	private static AppTaskDao instance = null;
	private CacheDbHelper dbHelper;
	private SQLiteDatabase database = null;

	private AppTaskDao(Context context) {
		dbHelper = CacheDbHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
	}

	public static synchronized AppTaskDao getInstance(Context context) {
		if (instance == null) {
			instance = new AppTaskDao(context);
		}
		return instance;
	}

	public void deleteTask(int id) {
		// Every DAO in this package gets the same CacheDbHelper instance, so locking it serialises
		// work across the apptask, jsonstr, pushmsg and tasklist tables, not only this one.
		synchronized (dbHelper) {
			// Every method closes the database in finally, so after the first call this reopen
			// runs each time.
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			try {
				database.delete("apptask", "id=?",
						new String[] { String.valueOf(id) });

				// Reached only without an exception; endTransaction in finally then commits,
				// otherwise the delete is rolled back.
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
	 * Rows come back in SQLite's default order; an empty table gives an empty list, and a failure
	 * mid-scan returns the tasks built so far.
	 */
	public synchronized ArrayList<AppTask> getAllTasks() {
		ArrayList<AppTask> list = new ArrayList<AppTask>();
		synchronized (dbHelper) {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			Cursor cursor = database.query("apptask",
					null, null, null, null, null, null);
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						int id = cursor.getInt(cursor.getColumnIndex("id"));
						String packageName = cursor.getString(cursor
								.getColumnIndex("packagename"));
						String taskStep = cursor.getString(cursor
								.getColumnIndex("taskstep"));
						int curSec = cursor
								.getInt(cursor.getColumnIndex("cursec"));
						int totalSec = cursor.getInt(cursor
								.getColumnIndex("totalsec"));

						AppTask task = new AppTask(id, packageName, taskStep,
								curSec, totalSec);
						list.add(task);
					}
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
		return list;
	}

	public AppTask getTask(int id) {
		AppTask task = null;
		synchronized (dbHelper) {
			if (!database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			// The schema puts no unique constraint on id, so several rows may match; only the
			// first cursor row is read.
			Cursor cursor = database.query("apptask",
					null, "id = ?", new String[] { id + "" }, null, null, null);
			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					id = cursor.getInt(cursor.getColumnIndex("id"));
					String packageName = cursor.getString(cursor
							.getColumnIndex("packagename"));
					String taskStep = cursor.getString(cursor
							.getColumnIndex("taskstep"));
					int curSec = cursor
							.getInt(cursor.getColumnIndex("cursec"));
					int totalSec = cursor.getInt(cursor
							.getColumnIndex("totalsec"));
					task = new AppTask(id, packageName, taskStep, curSec,
							totalSec);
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
		return task;
	}

	/**
	 * Counts by loading and building every row rather than with a count query.
	 */
	public int getTaskCount() {
		return getAllTasks().size();
	}

	/**
	 * Existing ids are routed to updateTask, which returns an affected-row count. New
	 * rows return the insert row id, or -1 if the insert failed.
	 */
	public int saveTask(AppTask task) {

		int id = -1;
		// hasTask opens and commits its own transaction before this one starts. Example: with one
		// stored row of id 7, a task with id 7 goes to updateTask and returns 1.
		if (hasTask(task)) {
			id = updateTask(task);
		} else {
			synchronized (dbHelper) {
				if (!database.isOpen()) {
					database = dbHelper.getWritableDatabase();
				}
				database.beginTransaction();

				try {
					ContentValues values = new ContentValues();
					values.put("id", task.getId());
					values.put("packagename", task.getPackageName());
					values.put("taskstep", task.getTaskStep());
					values.put("cursec", task.getCurSec());
					values.put("totalsec", task.getTotalSec());
					// insert returns the new rowid as a long, narrowed to int here, or -1 when
					// SQLite rejects the row.
					id = (int) database.insert("apptask", null,
							values);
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

		return id;
	}

	public boolean hasTask(AppTask task) {
		AppTask existing = getTask(task.getId());
		if (existing != null)
			return true;
		return false;
	}

	public int updateTask(AppTask task) {
		int cnt = -1;
		ContentValues values = new ContentValues();
		synchronized (dbHelper) {
			// The nested saveTask call takes the dbHelper lock again, which Java allows because
			// this thread already holds it.
			if (!hasTask(task)) {
				cnt = saveTask(task);
			} else {
				if (!database.isOpen()) {
					database = dbHelper.getWritableDatabase();
				}
				database.beginTransaction();

				try {
					// id is not written; it is the match key in the where clause below.
					values.put("cursec", task.getCurSec());
					values.put("packagename", task.getPackageName());
					values.put("taskstep", task.getTaskStep());
					values.put("totalsec", task.getTotalSec());
					cnt = database.update("apptask", values, "id=?",
							new String[] { String.valueOf(task.getId()) });
					database.setTransactionSuccessful();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					database.endTransaction();
					database.close();
				}
			}
		}
		return cnt;
	}

	/**
	 * Matches rows by package name instead of id and overwrites their id, step and total seconds,
	 * leaving cursec as it was; the existence check still goes by id, so a task with a new id is
	 * inserted even when its package is already stored.
	 */
	public int updateTaskByPackage(AppTask task) {
		int cnt = -1;
		synchronized (dbHelper) {
			if (!hasTask(task)) {
				cnt = saveTask(task);
			} else {
				if (!database.isOpen()) {
					database = dbHelper.getWritableDatabase();
				}
				database.beginTransaction();

				try {
					ContentValues values = new ContentValues();
					values.put("id", task.getId());
					values.put("taskstep", task.getTaskStep());
					values.put("totalsec", task.getTotalSec());
					cnt = database.update("apptask", values, "packagename=?",
							new String[] { task.getPackageName() });
					database.setTransactionSuccessful();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					database.endTransaction();
					database.close();
				}
			}
		}
		return cnt;
	}
}
