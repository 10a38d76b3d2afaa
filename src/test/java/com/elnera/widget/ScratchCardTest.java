/*
 * Drives GuaGuaKa without a screen: each test measures it at 300×140, feeds touches through
 * onTouchEvent, draws into an off-screen bitmap, then reads either the finished flag after running
 * ScratchCheckRunnable or the pixels of maskBitmap. Native graphics mode gives the bitmaps real
 * pixels for these reads.
 */
package com.elnera.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The scratch card counts as scratched open only once more than half of its mask is cleared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchCardTest {

	/**
	 * Builds a single-pointer event at the current uptime, hands it straight to the view, and
	 * recycles it because MotionEvent.obtain takes it from a shared pool.
	 */
	private static void move(GuaGuaKa card, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		card.onTouchEvent(e);
		e.recycle();
	}

	@Test
	public void aFewStrokesLeaveTheCardClosedAndMostOfItOpensIt() {
		GuaGuaKa card = new GuaGuaKa(RuntimeEnvironment.getApplication());
		card.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(140, View.MeasureSpec.EXACTLY));
		card.layout(0, 0, 300, 140);
		card.setClearable(true);
		Canvas screen = new Canvas(Bitmap.createBitmap(300, 140, Bitmap.Config.ARGB_8888));
		// Strokes along y=20 and back diagonally to y=60 cover only the upper part of the
		// 140-pixel-high card, too little for the check.
		move(card, MotionEvent.ACTION_DOWN, 0, 20);
		move(card, MotionEvent.ACTION_MOVE, 300, 20);
		move(card, MotionEvent.ACTION_MOVE, 0, 60);
		card.draw(screen);
		new ScratchCheckRunnable(card).run();
		assertFalse(card.finished);

		// These zigzag down to y=130 and back along the bottom, clearing enough more of the mask
		// to set finished.
		move(card, MotionEvent.ACTION_MOVE, 300, 100);
		move(card, MotionEvent.ACTION_MOVE, 0, 130);
		move(card, MotionEvent.ACTION_MOVE, 300, 130);
		card.draw(screen);
		new ScratchCheckRunnable(card).run();
		assertTrue(card.finished);
	}

	/** The prompt is on the mask from the first measure, before layout; a new layout pass keeps the scratches. */
	@Test
	public void promptShowsBeforeLayoutAndARelayoutKeepsTheScratches() {
		GuaGuaKa card = new GuaGuaKa(RuntimeEnvironment.getApplication());
		int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
		int height = View.MeasureSpec.makeMeasureSpec(140, View.MeasureSpec.EXACTLY);
		card.measure(width, height);
		int[] pixels = new int[300 * 140];
		// Copies all 42000 mask pixels after measure alone; any dark-gray pixel counts as the
		// prompt.
		card.maskBitmap.getPixels(pixels, 0, 300, 0, 0, 300, 140);
		boolean prompt = false;
		for (int p : pixels) prompt |= p == Color.DKGRAY;
		assertTrue(prompt);

		card.layout(0, 0, 300, 140);
		card.setClearable(true);
		move(card, MotionEvent.ACTION_DOWN, 0, 20);
		move(card, MotionEvent.ACTION_MOVE, 300, 20);
		card.draw(new Canvas(Bitmap.createBitmap(300, 140, Bitmap.Config.ARGB_8888)));
		assertEquals(0, Color.alpha(card.maskBitmap.getPixel(150, 20)));
		// A second pass at the same size; the stroke at (150, 20) must still be transparent
		// afterwards.
		card.requestLayout();
		card.measure(width, height);
		card.layout(0, 0, 300, 140);
		assertEquals(0, Color.alpha(card.maskBitmap.getPixel(150, 20)));
	}
}
