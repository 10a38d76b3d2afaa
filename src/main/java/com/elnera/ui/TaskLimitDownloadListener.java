/*
 * Gives WebDownloadListener the task limit activity as its context and adds nothing else.
 */
package com.elnera.ui;

class TaskLimitDownloadListener extends WebDownloadListener {

	TaskLimitDownloadListener(TaskLimitActivity activity) {
		super(activity);
	}
}
