// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): a wall view built from the script.
package com.sellevo.dr.widget;

import java.util.List;
import java.util.Map;

public interface ActionView {
	Map getArgs();

	List getActions();

	Map getStates();
}
