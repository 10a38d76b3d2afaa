/*
 * A Binder given to bound clients so they can reach the running TaskWatchService through
 * getService.
 */
package com.elnera.receiver;

import android.os.Binder;

public class TaskWatchBinder extends Binder {
	final TaskWatchService service;

	public TaskWatchBinder(final TaskWatchService service) {
		this.service = service;
	}

	public TaskWatchService getService() {
		return service;
	}
}
