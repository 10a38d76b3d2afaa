// Stand-in for the JY offer-wall SDK (ad SDK, not rebuilt): DiskCache's file store (one file per key, oldest dropped past the limits) and its expiry stamps.
package com.jy.func.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

final class Store {
	/** An expiry stamp: the expiry time in ms, 13 digits, then a space. */
	private static final int STAMP = 14;

	private final File dir;
	private final long maxSize;
	private final int maxCount;

	Store(File dir, long maxSize, int maxCount) {
		this.dir = dir;
		this.maxSize = maxSize;
		this.maxCount = maxCount;
	}

	File newFile(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}

	File findFile(String key) {
		File file = newFile(key);
		file.setLastModified(System.currentTimeMillis());
		return file;
	}

	/** Registers a written file, deleting the least recently used others while over a limit. */
	void add(File file) {
		file.setLastModified(System.currentTimeMillis());
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		long size = 0;
		for (File f : files) {
			size += f.length();
		}
		int count = files.length;
		for (int i = 0; i < files.length && (size > maxSize || count > maxCount); i++) {
			if (!files[i].equals(file)) {
				size -= files[i].length();
				count--;
				files[i].delete();
			}
		}
	}

	boolean remove(String key) {
		return newFile(key).delete();
	}

	void clear() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	private static String stamp(int seconds) {
		return String.format(java.util.Locale.US, "%013d ", System.currentTimeMillis() + seconds * 1000L);
	}

	static String withExpiry(int seconds, String value) {
		return stamp(seconds) + value;
	}

	static byte[] withExpiry(int seconds, byte[] value) {
		byte[] stamp = stamp(seconds).getBytes();
		byte[] out = Arrays.copyOf(stamp, stamp.length + value.length);
		System.arraycopy(value, 0, out, stamp.length, value.length);
		return out;
	}

	/** The expiry time of a stamped value, or -1 when it has no stamp. */
	private static long expiry(String head) {
		return head.length() >= STAMP && head.charAt(STAMP - 1) == ' ' && head.substring(0, STAMP - 1).matches("\\d+")
				? Long.parseLong(head.substring(0, STAMP - 1)) : -1;
	}

	private static String head(byte[] data) {
		return new String(data, 0, Math.min(STAMP, data.length));
	}

	static boolean isExpired(String value) {
		long expiry = expiry(value);
		return expiry != -1 && System.currentTimeMillis() > expiry;
	}

	static boolean isExpired(byte[] data) {
		return isExpired(head(data));
	}

	static String stripExpiry(String value) {
		return expiry(value) == -1 ? value : value.substring(STAMP);
	}

	static byte[] stripExpiry(byte[] data) {
		return expiry(head(data)) == -1 ? data : Arrays.copyOfRange(data, STAMP, data.length);
	}

	static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static Bitmap bytesToBitmap(byte[] data) {
		return data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	static Drawable bitmapToDrawable(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}
}
