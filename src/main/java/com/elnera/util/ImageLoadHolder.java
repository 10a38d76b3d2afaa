package com.elnera.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageLoadHolder {
    final ImageLoader2 owner;
    ImageView imageView;
    String url;
    Bitmap bitmap;

    ImageLoadHolder(ImageLoader2 imageLoader2) {
        owner = imageLoader2;
    }
}
