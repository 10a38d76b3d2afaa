package com.elnera.util;

/**
 * Target width and height in pixels, filled by measureImage.
 */
class ImageSize {
    final ImageLoader2 loader;

    ImageSize(ImageLoader2 loader) {
        this.loader = loader;
    }

    int width;
    int height;
}
