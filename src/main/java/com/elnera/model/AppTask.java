/*
 * Serializable record of an app-usage task: the package to watch, its step label, and elapsed
 * against required seconds. Only curSec changes after construction; TaskWatchService adds one per
 * runTask call and treats curSec reaching totalSec as done.
 */
package com.elnera.model;

import java.io.Serializable;

public class AppTask implements Serializable {
	private int id;
	private String packageName;
	private String taskStep;
	private int curSec;// 当前进度秒
	private int totalSec;// 总秒

	public AppTask(int id, String packagename, String taskstep, int cursec,
			int totalsec) {
		this.id = id;
		this.packageName = packagename;
		this.taskStep = taskstep;
		this.curSec = cursec;
		this.totalSec = totalsec;
	}

	public int getCurSec() {
		return curSec;
	}

	public int getId() {
		return id;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getTaskStep() {
		return taskStep;
	}

	public int getTotalSec() {
		return totalSec;
	}

	/**
	 * Sole mutator; the watch service writes the changed object back through its cache after each
	 * increment.
	 */
	public void setCurSec(int curSec) {
		this.curSec = curSec;
	}

	@Override
	public String toString() {
		return "AppTask [id=" + id + ", packagename=" + packageName
				+ ", taskstep=" + taskStep + ", cursec=" + curSec
				+ ", totalsec=" + totalSec + "]";
	}

}
