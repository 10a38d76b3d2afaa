package com.elnera.util;

import java.io.File;
import java.util.Comparator;

/**
 * Sorts files newest first by their last modified time.
 */
public class FileModifiedComparator implements Comparator<File> {

	@Override
	public int compare(File a, File b) {
		return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
	}
}
