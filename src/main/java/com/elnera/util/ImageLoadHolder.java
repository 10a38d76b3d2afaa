/*
 * Bundles one image request for a LocalImageLoader: the target view, its URL and the bitmap once
 * it is loaded.
 */
package com.elnera.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageLoadHolder {
    final LocalImageLoader owner;
    ImageView imageView;
    String url;
    Bitmap bitmap;

    ImageLoadHolder(LocalImageLoader loader) {
        owner = loader;
    }
}
