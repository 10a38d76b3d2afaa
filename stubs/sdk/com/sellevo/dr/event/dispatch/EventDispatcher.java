// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): the registry of wall view listeners.
package com.sellevo.dr.event.dispatch;

import android.content.Context;

import com.sellevo.dr.event.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public final class EventDispatcher {
	private static final EventDispatcher INSTANCE = new EventDispatcher();
	private final List<ViewEventListener> listeners = new ArrayList<ViewEventListener>();

	public static EventDispatcher getInstance(Context context) {
		return INSTANCE;
	}

	public void addListener(ViewEventListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void clear() {
		listeners.clear();
	}
}
