// Replacement for microlog4android (not served): writes each line to android.util.Log, tagged with
// the logger's name.
package com.google.code.microlog4android.appender;

import android.util.Log;

import com.google.code.microlog4android.Level;

public class LogCatAppender extends Appender {

	@Override
	public void doLog(String name, Level level, Object message, Throwable t) {
		Log.println(level.priority, name, formatter.format(name, level, message, t));
	}
}
