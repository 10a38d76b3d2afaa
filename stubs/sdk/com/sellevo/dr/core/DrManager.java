// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): its core; release() drops the wall's listeners.
package com.sellevo.dr.core;

import com.sellevo.dr.event.dispatch.EventDispatcher;

public final class DrManager {
	private static final DrManager INSTANCE = new DrManager();

	public static DrManager getInstance() {
		return INSTANCE;
	}

	public void release() {
		EventDispatcher.getInstance(null).clear();
	}
}
