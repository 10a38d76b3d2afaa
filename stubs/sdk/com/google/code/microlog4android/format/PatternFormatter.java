// Replacement for microlog4android (not served): formats a line by its pattern: %d the date and
// time, %P the level, %c the logger's name, %m the message, %T the throwable (empty without one),
// %% a percent sign; other characters stay as they are.
package com.google.code.microlog4android.format;

import com.google.code.microlog4android.Level;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PatternFormatter {

	private String pattern = "%m";

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String format(String name, Level level, Object message, Throwable t) {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c != '%' || i + 1 == pattern.length()) {
				line.append(c);
				continue;
			}
			char key = pattern.charAt(++i);
			if (key == 'd') {
				line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US).format(new Date()));
			} else if (key == 'P') {
				line.append(level);
			} else if (key == 'c') {
				line.append(name);
			} else if (key == 'm') {
				line.append(message);
			} else if (key == 'T') {
				line.append(t == null ? "" : t.toString());
			} else {
				line.append(key);
			}
		}
		return line.toString();
	}
}
