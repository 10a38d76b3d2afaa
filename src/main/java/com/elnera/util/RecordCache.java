package com.elnera.util;

import android.content.Context;

import com.elnera.cache.AppTaskDao;
import com.elnera.model.AppTask;

import java.util.ArrayList;

/**
 * The watched tasks and their progress, kept in the apptask table. A finished or submitted task
 * is dropped from the table, so the watcher stops counting it; TaskManager writes the next
 * period's row when the task list is loaded again.
 */
public class RecordCache {

	private static RecordCache instance;

	private final Context context;

	private ArrayList<AppTask> tasks = new ArrayList<AppTask>();

	private RecordCache(Context context) {
		this.context = context;
	}

	public static synchronized RecordCache getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new RecordCache(app);
		}
		return instance;
	}

	public void reload() {
		tasks = AppTaskDao.getInstance(context).getAllTasks();
	}

	public ArrayList<AppTask> getAll() {
		return tasks;
	}

	/**
	 * Stores the task's progress.
	 */
	public void put(AppTask task) {
		AppTaskDao.getInstance(context).updateTask(task);
	}

	/**
	 * The task was submitted at the given time: it is no longer counted.
	 */
	public void put(int id, long time) {
		LogUtil.debug("task " + id + " done at " + time);
		remove(id, 0);
	}

	/**
	 * Looks a task up by its package name, null if none.
	 */
	public AppTask findByName(String packageName) {
		for (AppTask task : tasks) {
			if (task.getPackageName().equals(packageName)) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Drops the task after its step has been reported by hand.
	 */
	public void remove(int id, int totalSec) {
		AppTaskDao.getInstance(context).deleteTask(id);
		for (int i = tasks.size() - 1; i >= 0; i--) {
			if (tasks.get(i).getId() == id) {
				tasks.remove(i);
			}
		}
	}
}
