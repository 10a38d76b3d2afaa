/*
 * Pixel width and height that a bitmap is decoded to fit.
 */
package com.elnera.util;

class ImageSize {
    final LocalImageLoader loader;

    ImageSize(LocalImageLoader loader) {
        this.loader = loader;
    }

    int width;
    int height;
}
