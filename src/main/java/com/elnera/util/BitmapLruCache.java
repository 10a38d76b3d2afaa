/*
 * Memory cache of decoded bitmaps that counts each entry as its pixel bytes (row bytes times
 * height), so the size limit given to the constructor must also be in bytes.
 */
package com.elnera.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final LocalImageLoader loader;

    BitmapLruCache(LocalImageLoader loader, int maxSize) {
        super(maxSize);
        this.loader = loader;
    }

    protected int bitmapSize(String key, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }
}
