/*
 * Bound service that advances time-based progress for tasks tied to other apps. onBind loads the
 * AppTask list from RecordCache, registers a package-change receiver and starts a timer firing
 * every second with no initial delay; onUnbind cancels the timer and unregisters the receiver.
 * checkTopTask finds which watched package is in use and hands it to runTask, which adds one
 * second per call and, once a task reaches its total, posts it to the handler as message 3.
 */
package com.elnera.receiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.elnera.model.AppTask;
import com.elnera.model.DataTask;
import com.elnera.util.EngineApi;
import com.elnera.util.LogUtil;
import com.elnera.util.RecordCache;
import com.elnera.util.TaskManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TreeMap;

public class TaskWatchService extends Service {
	static final Logger log = LoggerFactory.getLogger(TaskWatchService.class);

	private Timer timer;
	private InstallReceiver installReceiver;
	private TaskWatchBinder binder;
	private ActivityManager activityManager;
	RecordCache taskCache;
	boolean paused = false;
	ArrayList<AppTask> tasks = new ArrayList<AppTask>();

	@SuppressLint("HandlerLeak")
	Handler handler = new TaskWatchHandler(this);
	/**
	 * Caches the DataTask looked up for the last background match, so TaskManager is queried again
	 * only when the matching task id changes.
	 */
	private DataTask lastTask = null;
	/**
	 * Set once the "showallow" broadcast has gone out, so later polls with empty usage data do not
	 * send it again.
	 */
	public boolean allowShown = false;


	final void submitTask(AppTask task) {
	
		// The task id is sent as text with its step label; TaskResultCallback receives both the
		// service and the task.
		EngineApi.reportTaskStep(
				this, String.valueOf(task.getId()),
				task.getTaskStep(),
				new TaskResultCallback(this,task));
	}

	public void pollTasks() {
		checkTopTask();
	}

	public void startTimer() {
		LogUtil.info("initMinTimer");
		log.debug("initMinTimer");
		timer = new Timer();
		timer.schedule(new RefreshTimerTask(this), 0, 1000);
	}

	@SuppressLint("InlinedApi")
	public boolean checkTopTask() {
		List<ActivityManager.RunningAppProcessInfo> rapilist = activityManager
				.getRunningAppProcesses();


		// 5.00系统通过这种方式获取topRunningTask(api 21),没有返回自己
		if (Build.VERSION.SDK_INT >= 21
				&& (rapilist == null || rapilist.size() <= 1)) {
			UsageStatsManager m = (UsageStatsManager) getSystemService("usagestats");
			if (m != null) {
				Calendar cal = Calendar.getInstance();
				long now = cal.getTimeInMillis();
				cal.add(Calendar.YEAR, -1);
				long lst_year = cal.getTimeInMillis();
				List<UsageStats> result = m.queryUsageStats(
						UsageStatsManager.INTERVAL_YEARLY, lst_year, now);
				if (result != null) {
					// Keying by last-used time sorts entries by recency; entries with the same
					// timestamp overwrite each other, and lastKey gives the most recently used
					// package.
					SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
					for (UsageStats usageStats : result) {
						mySortedMap.put(usageStats.getLastTimeUsed(),
								usageStats);
					}

					// With no usage data the "showallow" broadcast is sent once and the poll
					// reports false.
					if (mySortedMap.isEmpty()) {
						LogUtil.debug("topPackageName =false");
						log.debug("topPackageName =false");
						if (!allowShown) {
							log.debug("isShowAllow =false");
							sendBroadcast(new Intent("showallow"));
							allowShown = true;

						}
						return false;
					}
					String topPackageName = mySortedMap.get(
							mySortedMap.lastKey()).getPackageName();
					LogUtil.debug("topPackageName =" + topPackageName);

					// The first task whose package matches gets one tick and the poll stops with
					// true.
					for (AppTask task : tasks) {
						if (topPackageName.equals(task.getPackageName())) {
							log.debug("topPackageName =" + topPackageName);
							runTask(task);
							return true;
						}

					}
				}
			}

		} else {

			for (int i = 0; i < tasks.size(); i++) {
				AppTask task = tasks.get(i);
				for (ActivityManager.RunningAppProcessInfo rapi : rapilist) {
					if (rapi.processName.equals(task.getPackageName())) {

						if (rapi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
							runTask(task);

							return true;
						} else {
							log.debug(task.toString() + " is background");
							LogUtil.debug(task.toString() + " is background");

							// Background matches tick only tasks whose DataTask has step type 1; a
							// task TaskManager cannot find is skipped, and scanning continues
							// after a background tick, so several tasks may advance in one poll
							// while the result stays false.
							if (lastTask == null
									|| lastTask.getId() != task.getId()) {
								lastTask = TaskManager.getInstance(this)
										.getTaskById(task.getId());
								if (lastTask == null) {
									log.debug("runningTask ==null");
									continue;
								}
							}
							if (lastTask.getStepType() == 1) {
								log.debug("allow background");
								runTask(task);

							}
						}
					}

				}
			}
		}
		return false;
	}


	@Override
	public IBinder onBind(Intent intent) {
		startTimer();
		LogUtil.debug("onBind");
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		taskCache = RecordCache.getInstance(this);
		taskCache.reload();
		tasks = taskCache.getAll();
		installReceiver = new InstallReceiver(this);
		binder = new TaskWatchBinder(this);
		IntentFilter filter = new IntentFilter();
		// Package events arrive with package: URIs, so the filter needs that data scheme to match
		// them.
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REPLACED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		filter.addDataScheme("package");
		this.registerReceiver(installReceiver, filter);
		for (AppTask task : tasks) {
			LogUtil.debug(task.toString());
			log.debug(task.toString());
		}

		return binder;
	}

	@Override
	public void onDestroy() {
		log.debug("onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.info("onUnbind");
		log.debug("onUnbind");
		// Undoes what onBind set up; unregisterReceiver throws for a receiver that was never
		// registered.
		timer.cancel();
		unregisterReceiver(installReceiver);


		return super.onUnbind(intent);
	}

	public void reloadTasks() {
		taskCache.reload();
		tasks = taskCache.getAll();
		for (int i = 0; i < tasks.size(); i++) {
			LogUtil.debug(tasks.get(i).toString());
		}
	}

	public void runTask(AppTask task) {
		// Example: curSec 59 of 60 becomes 60 and is stored; the next call finds 60 not below 60
		// and posts message 3 instead, and every later call posts it again.
		if (task.getCurSec() < task.getTotalSec()) {
			LogUtil.debug("task:" + task.toString());
			log.debug("task:" + task.toString());
			task.setCurSec(task.getCurSec() + 1);
			taskCache.put(task);

		} else {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = task;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Holds its owning service to reach the task cache; only PACKAGE_ADDED and PACKAGE_REMOVED
	 * have branches, so PACKAGE_REPLACED events pass without action.
	 */
	public class InstallReceiver extends BroadcastReceiver {
		final TaskWatchService service;

		public InstallReceiver(TaskWatchService service) {
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
					String packageName = intent.getData()
							.getSchemeSpecificPart();
					log.debug("InstallReceiver packageName=" + packageName);
					// An added package is matched to its cached task, but the match is only
					// logged.
					AppTask task = service.taskCache.findByName(packageName);

					if (task != null) {
						int tid = task.getId();
						log.debug("tid=" + tid);
						LogUtil.info(packageName + " PACKAGE_ADDED");
						log.debug(packageName + " PACKAGE_ADDED");
					}
				} else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
					String packageName = intent.getData()
							.getSchemeSpecificPart();
					log.debug(packageName + " PACKAGE_REMOVED");
					LogUtil.info(packageName + " PACKAGE_REMOVED");

				}
			} catch (Exception e) {
				// Any failure in handling, such as an intent without data, is logged instead of
				// propagating.
				log.error(e.getMessage());
				e.printStackTrace();
			}

		}
	}



}
