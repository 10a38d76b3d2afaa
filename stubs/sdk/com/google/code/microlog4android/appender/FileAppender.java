// Replacement for microlog4android (not served): appends each line to a file whose name is taken
// relative to external storage. Without setAppend(true) the first line of this appender starts
// the file afresh.
package com.google.code.microlog4android.appender;

import android.os.Environment;
import android.util.Log;

import com.google.code.microlog4android.Level;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileAppender extends Appender {

	private String fileName;

	private boolean append;

	private boolean started;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	@Override
	public synchronized void doLog(String name, Level level, Object message, Throwable t) {
		File file = new File(Environment.getExternalStorageDirectory(), fileName);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append || started), "UTF-8")) {
			writer.write(formatter.format(name, level, message, t) + "\n");
			started = true;
		} catch (IOException e) {
			Log.w("FileAppender", "cannot write " + file, e);
		}
	}
}
