/*
 * Runs on a timer thread and posts the empty message code 2 to the service's handler, which then
 * calls pollTasks on that handler's looper thread.
 */
package com.elnera.receiver;

import java.util.TimerTask;

/*
 * task timer
 * 
 * @see java.util.TimerTask#run()
 */
class RefreshTimerTask extends TimerTask {
	final TaskWatchService service;

	RefreshTimerTask(final TaskWatchService taskWatchService) {
		this.service = taskWatchService;
	}

	@Override
	public void run() {
		service.handler.sendEmptyMessage(2);
	}

}
