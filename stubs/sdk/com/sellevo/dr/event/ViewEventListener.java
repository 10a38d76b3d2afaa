// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): the listener of the wall view's events.
package com.sellevo.dr.event;

import android.view.View;

public interface ViewEventListener {
	void onViewEvent(View view, int event);

	void onViewData(View view, Object data);

	void didViewClose(View view);

	/** view is null when the wall failed to load. */
	void didViewOpen(View view);

	void onViewChange(View view, Object data);

	void onViewUpdate(View view, Object data);
}
