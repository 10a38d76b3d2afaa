// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): a state of a wall view; its action lists are run by the SDK's script engine, which is not rebuilt.
package com.sellevo.dr.action;

import com.sellevo.dr.host.Host;

public class ActionState {
	public Host host;
	public Object view;
	public boolean pending;

	/** Runs this state's actions: the SDK's engine, not rebuilt. */
	public void dispatch() {
	}

	/** Resumes the paused actions: the SDK's engine, not rebuilt. */
	public void proceed() {
	}
}
