package com.elnera.widget;

/**
 * Told the card's value once the scratch card is scratched open.
 */
public interface ScoreListener {
	void onGetValue(long value);
}
