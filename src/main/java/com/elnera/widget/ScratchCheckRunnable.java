package com.elnera.widget;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Runs off the UI thread after each stroke: counts the scratched (transparent) pixels of the
 * card's mask. Past half of the mask the card is finished and redrawn without it.
 */
class ScratchCheckRunnable implements Runnable {

	final GuaGuaKa view;

	ScratchCheckRunnable(GuaGuaKa view) {
		this.view = view;
	}

	@Override
	public void run() {
		Bitmap mask = view.maskBitmap;
		int width = mask.getWidth();
		int height = mask.getHeight();
		int[] pixels = new int[width * height];
		mask.getPixels(pixels, 0, width, 0, 0, width, height);
		int cleared = 0;
		for (int pixel : pixels) {
			if (Color.alpha(pixel) == 0) {
				cleared++;
			}
		}
		if (cleared * 2 > pixels.length) {
			view.finished = true;
			view.postInvalidate();
		}
	}
}
