// Replacement for microlog4android (not served): a named logger. The level and the appenders are
// one configuration shared by every logger, so what MainActivity sets up on its own logger also
// takes the lines of the other classes' loggers.
package com.google.code.microlog4android;

import com.google.code.microlog4android.appender.Appender;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Logger {

	private static final List<Appender> appenders = new CopyOnWriteArrayList<Appender>();

	private static volatile Level level = Level.DEBUG;

	private final String name;

	Logger(String name) {
		this.name = name;
	}

	public void setLevel(Level level) {
		Logger.level = level;
	}

	public void addAppender(Appender appender) {
		appenders.add(appender);
	}

	public void debug(Object message) {
		log(Level.DEBUG, message, null);
	}

	public void error(Object message) {
		log(Level.ERROR, message, null);
	}

	private void log(Level messageLevel, Object message, Throwable t) {
		if (messageLevel.compareTo(level) < 0) {
			return;
		}
		for (Appender appender : appenders) {
			appender.doLog(name, messageLevel, message, t);
		}
	}
}
