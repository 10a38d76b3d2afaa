// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): a wall view that reloads its content.
package com.sellevo.dr.widget;

public interface RefreshableView {
	void refresh();
}
