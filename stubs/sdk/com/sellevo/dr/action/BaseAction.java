// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): the base of the wall script's actions.
package com.sellevo.dr.action;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseAction {
	public abstract boolean execute(ArrayList params, ActionState state, Map props);
}
