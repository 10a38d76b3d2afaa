/*
 * A scratch card view. Beneath, the amount from setValue and a reward line are drawn on the view's
 * own canvas. Above, a mask bitmap made in onMeasure holds a silver fill, the scratch_mask image
 * and a prompt. While clearable, touches build a path that onDraw cuts out of the mask with
 * DST_OUT, revealing what lies below, and each finger lift starts checkTask on a new thread. Once
 * finished is true the mask is no longer drawn and the listener gets the value once. reset and
 * drawScratchHint rebuild the mask at the last measured size.
 */
package com.elnera.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elnera.R;
import com.elnera.util.LogUtil;

public class GuaGuaKa extends View {
	/**
	 * When true, onDraw skips the mask and reports the value; within this class only reset assigns
	 * it.
	 */
	boolean finished;
	Bitmap maskBitmap;
	private Canvas maskCanvas;
	private ScoreListener listener;
	private int lastX;
	private int lastY;
	private Paint footerPaint;
	private String valueText;
	private String rewardText = "奖励已经汇入您的乐币余额内";
	private String taskHint = "快完成下面任务收集钻石吧！";
	private String promptText = "集满10个钻即可抽奖";
	private int maskHeight = 0;
	/**
	 * Controls both scratching and the value report; the report clears it, so the listener fires
	 * once per setClearable(true).
	 */
	private boolean clearable = false;
	private Rect textBounds = new Rect();
	private Paint erasePaint = new Paint();
	/**
	 * All strokes since the last initPaint build up here and are erased again on every draw.
	 */
	private Path path = new Path();
	/**
	 * Runs on a new thread after each finger lift and is given this view.
	 */
	private Runnable checkTask = new ScratchCheckRunnable(this);
	private Rect valueBounds = new Rect();
	private String scratchHint = "此处刮开";
	private long value = 0L;
	private int maskWidth = 0;

	public GuaGuaKa(Context context) {
		this(context, null);
	}

	public GuaGuaKa(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GuaGuaKa(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	// cuts the touched path out of the mask
	private void erasePath() {
		// The paint is shared with the mask fill, which switches it to FILL, so stroke mode and
		// DST_OUT are set again before every erase.
		erasePaint.setStyle(Paint.Style.STROKE);
		// DST_OUT clears mask pixels under the stroke, making them transparent so the value
		// beneath shows through.
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		maskCanvas.drawPath(path, erasePaint);
	}

	private void initPaint() {
		// A new Path drops all earlier strokes, which is how reset clears the scratched area.
		path = new Path();
		erasePaint.setColor(Color.parseColor("#c0c0c0"));
		erasePaint.setAntiAlias(true);
		erasePaint.setDither(true);
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		// Each stroke uncovers a 50-pixel band, with round ends and joins so corners leave no
		// gaps.
		erasePaint.setStrokeWidth(50.0F);
	}

	private void initMask(int width, int height) {
		// ARGB_8888 keeps an alpha channel, which erased pixels need in order to become
		// transparent.
		maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		maskCanvas = new Canvas(maskBitmap);
		erasePaint.setStyle(Paint.Style.FILL);
		// The silver base sits under the image and covers any transparent parts of it.
		maskCanvas.drawRoundRect(new RectF(0.0F, 0.0F, width, height), 0.0F, 0.0F,
				erasePaint);
		maskCanvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.scratch_mask), null,
				new RectF(0.0F, 0.0F, width, height), null);
		Paint promptPaint = new Paint();
		promptPaint.setStyle(Paint.Style.FILL);
		promptPaint.setColor(Color.DKGRAY);
		promptPaint.setStrokeWidth(150.0F);
		promptPaint.setTextSize(getResources().getDimension(R.dimen.scratch_prompt_text_size));
		promptPaint.getTextBounds(promptText, 0, promptText.length(), textBounds);
		// drawText takes a baseline, so x is the centre minus half the text width and y the centre
		// plus half its height, raised 50 pixels; a 200-wide prompt on a 600-wide mask starts at x
		// 200.
		maskCanvas.drawText(promptText, width / 2 - textBounds.width() / 2,
				height / 2 + textBounds.height() / 2 - 50, promptPaint);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// The value and reward text are drawn before the mask, so the mask hides them until they
		// are scratched.
		if (valueText != null) {
			Paint valuePaint = new Paint();
			valuePaint.setStyle(Paint.Style.FILL);
			valuePaint.setColor(Color.DKGRAY);
			valuePaint.setTextSize(getResources().getDimension(R.dimen.scratch_value_text_size));
			valuePaint.setStrokeWidth(50.0F);
			valuePaint.getTextBounds(valueText, 0, valueText.length(), valueBounds);
			canvas.drawText(valueText, getWidth() / 2 - valueBounds.width() / 2,
					getHeight() / 2 + valueBounds.height() / 2 - 40, valuePaint);
			Paint footer = new Paint();
			footer.setStyle(Paint.Style.FILL);
			footer.setColor(Color.DKGRAY);
			footer.setTextSize(getResources().getDimension(R.dimen.scratch_footer_text_size));
			footer.setStrokeWidth(20.0F);
			footer.getTextBounds(rewardText, 0, rewardText.length(), valueBounds);
			canvas.drawText(rewardText, getWidth() / 2 - valueBounds.width() / 2,
					getHeight() / 2 + valueBounds.height() / 2 + 40, footer);
		}
		if (!this.finished) {
			erasePath();
			// The partly erased mask is drawn full size from the view's top-left corner, over the
			// value.
			canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, null);
			return;
		}
		LogUtil.debug("isCanClear=" + clearable);
		// Cleared after reporting, so later redraws don't call the listener again.
		if (listener != null && clearable) {
			listener.onGetValue(value);
			clearable = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A new mask only for a new, non-empty size, so a layout pass keeps what is scratched.
		if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0
				|| (maskBitmap != null && maskWidth == getMeasuredWidth() && maskHeight == getMeasuredHeight())) {
			return;
		}
		// Measuring 600x300 twice makes one mask; a change to 600x400 makes a new, unscratched
		// one.
		maskWidth = getMeasuredWidth();
		maskHeight = getMeasuredHeight();
		initMask(maskWidth, maskHeight);
	}

	/**
	 * Draws the task hint onto the mask 30 pixels below centre; maskCanvas exists only after a
	 * non-empty measure, so this must be called after layout.
	 */
	public void drawFooter() {
		footerPaint = new Paint();
		footerPaint.setTextSize(getResources().getDimension(R.dimen.scratch_footer_text_size));
		footerPaint.setStrokeWidth(10.0F);
		footerPaint.setColor(Color.DKGRAY);
		footerPaint.getTextBounds(taskHint, 0, taskHint.length(), textBounds);
		maskCanvas.drawText(taskHint, getWidth() / 2 - textBounds.width() / 2,
				getHeight() / 2 + textBounds.height() / 2 + 30, footerPaint);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearable) {
			int action = event.getAction();
			int currentX = (int) event.getX();
			int currentY = (int) event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastX = currentX;
				lastY = currentY;
				path.moveTo(lastX, lastY);
				break;
			case MotionEvent.ACTION_UP:
				// Each finger lift starts one new thread running checkTask.
				new Thread(checkTask).start();
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = Math.abs(currentX - lastX);
				int dy = Math.abs(currentY - lastY);
				// Moves of 3 pixels or less on both axes add no segment, so (10,10) to (12,13) is
				// skipped, yet the last position still advances.
				if ((dx > 3) || (dy > 3)) {
					path.lineTo(currentX, currentY);
				}
				lastX = currentX;
				lastY = currentY;
				break;
			default:
				break;
			}
			// Redraws after each handled event so the erasing follows the finger.
			invalidate();
		}
		// Always true, so this view keeps getting the gesture's later events and touches never
		// reach views beneath it.
		return true;
	}

	public void drawScratchHint() {
		// Replaces the mask entirely, dropping any scratched area, with a white hint instead of
		// the prompt; maskWidth and maskHeight must already be non-zero from a measure, as
		// Bitmap.createBitmap rejects zero sizes.
		maskBitmap = Bitmap.createBitmap(maskWidth, maskHeight,
				Bitmap.Config.ARGB_8888);
		maskCanvas = new Canvas(maskBitmap);
		erasePaint.setStyle(Paint.Style.FILL);
		maskCanvas.drawRoundRect(new RectF(0.0F, 0.0F, maskWidth, maskHeight), 0.0F,
				0.0F, erasePaint);
		maskCanvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.scratch_mask), null,
				new RectF(0.0F, 0.0F, maskWidth, maskHeight), null);
		Paint hintPaint = new Paint();
		hintPaint.setStyle(Paint.Style.FILL);
		hintPaint.setColor(Color.WHITE);
		hintPaint.setStrokeWidth(300.0F);
		hintPaint.setTextSize(getResources().getDimension(R.dimen.scratch_hint_text_size));
		hintPaint.getTextBounds(scratchHint, 0, scratchHint.length(), textBounds);
		maskCanvas.drawText(scratchHint, getWidth() / 2 - textBounds.width() / 2,
				getHeight() / 2 - textBounds.height() / 2, hintPaint);
	}

	/**
	 * Clears value, finished and clearable and rebuilds the mask at the last measured size,
	 * keeping valueText; postInvalidate allows calls from off the UI thread.
	 */
	public void reset() {
		initPaint();
		this.value = 0L;
		this.finished = false;
		this.clearable = false;
		initMask(maskWidth, maskHeight);
		postInvalidate();
	}

	public void setClearable(boolean canClear) {
		this.clearable = canClear;
	}

	public void setOnGetValueListener(ScoreListener onGetValueListener) {
		this.listener = onGetValueListener;
	}

	public void setValue(long value) {
		this.value = value;
		// For example, 25 shows as "+25"; postInvalidate lets this be called from any thread.
		this.valueText = ("+" + this.value);
		postInvalidate();
	}
}
