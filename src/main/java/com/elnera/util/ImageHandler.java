/*
 * Applies loaded bitmaps to their ImageViews on the thread whose looper the handler was created
 * on.
 */
package com.elnera.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageHandler extends Handler {
    final LocalImageLoader loader;

    ImageHandler(LocalImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageLoadHolder holder = (ImageLoadHolder) msg.obj;
        ImageView imageView = holder.imageView;
        Bitmap bitmap = holder.bitmap;
        String url = holder.url;
        // displayImage tags each view with the url it last asked for, so a view that has since
        // been given another url ignores this older result.
        if (imageView.getTag().toString().equals(url)) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
