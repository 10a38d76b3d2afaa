package com.elnera.widget;

/**
 * Told when RiseNumberTextView's count animation ends.
 */
public interface OnEndListener {
	void onEndFinish();
}
