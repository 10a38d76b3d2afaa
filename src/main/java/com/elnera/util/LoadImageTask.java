/*
 * Background job, run on the loader's executor, that decodes one image file at the size its view
 * needs, stores it in the memory cache and posts the result to the UI handler.
 */
package com.elnera.util;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class LoadImageTask implements Runnable {
    final LocalImageLoader loader;
    private final ImageView imageView;
    private final String path;

    LoadImageTask(LocalImageLoader loader, ImageView iv, String path) {
        this.loader = loader;
        this.imageView = iv;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            ImageSize size = loader.measureImage(imageView);
            int width = size.width;
            int height = size.height;
            Bitmap bm = loader.decodeSampledBitmap(path, width, height);
            // cacheBitmap never replaces an existing entry, so the bitmap read back below may be
            // one that another task cached first for the same path. It is null when decoding
            // failed and nothing was cached.
            loader.cacheBitmap(path, bm);
            ImageLoadHolder holder = new ImageLoadHolder(loader);
            holder.bitmap = loader.getCachedBitmap(path);
            holder.imageView = imageView;
            holder.url = path;
            Message msg = Message.obtain();
            msg.obj = holder;
            loader.uiHandler.sendMessage(msg);
        } finally {
            // Frees the permit TaskHandler took, letting the next queued load dispatch, even when
            // the decode failed.
            loader.poolSemaphore.release();
        }
    }
}
