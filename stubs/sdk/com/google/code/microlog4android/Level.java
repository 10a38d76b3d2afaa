// Replacement for microlog4android (not served): the log levels the code uses, lowest first, each
// with its android.util.Log priority.
package com.google.code.microlog4android;

import android.util.Log;

public enum Level {
	DEBUG(Log.DEBUG), ERROR(Log.ERROR);

	public final int priority;

	Level(int priority) {
		this.priority = priority;
	}
}
