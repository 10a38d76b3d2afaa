/*
 * Forwards a button event named by the first param to the host's OfferEventHandler, passing the
 * host's activity. An optional second param is a target resolved through the host's values. The
 * types jump, click, noitem, hasitem, report and exit are handled; any other type does nothing.
 */
package com.sellevo.dr.action;

import com.sellevo.dr.host.ActivityHost;
import com.sellevo.dr.sdk.OfferEventHandler;

import java.util.ArrayList;
import java.util.Map;

public final class ButtonEventAction extends BaseAction {
	@Override
	public final boolean execute(ArrayList params, ActionState state, Map props) {
		// 检查字段是否存在
		if (params == null || params.size() <= 0) {
			return false;
		}
		
		String target = null;
		String eventType = (String) params.get(0);
		
		// The target is read only when there are exactly two params; three or more leave it null.
		if (params.size() == 2) {
			target = String.valueOf(params.get(1));
		}
		
		if (target != null) {
			String jumpUrl = String.valueOf(target);
			jumpUrl = state.host.resolveValue(jumpUrl, state.view);
			// The resolved value replaces the raw target only when it is non-empty; otherwise the
			// raw text is used.
			if (jumpUrl != null && !jumpUrl.equals("")) {
				target = jumpUrl;
			}
		}
		
		OfferEventHandler offerEventHandler = state.host.getEventHandler();
		// Without a handler nothing runs, not even "exit", yet the action still reports success.
		if (offerEventHandler != null) {
			if ("jump".equals(eventType)) {
				offerEventHandler.jump(((ActivityHost)state.host).getActivity(), target);
			} else if ("click".equals(eventType)) {
				offerEventHandler.click(((ActivityHost)state.host).getActivity(), target);
			} else if ("noitem".equals(eventType)) {
				// noitem sends status -1 and hasitem sends 0.
				offerEventHandler.updateItemStatus(((ActivityHost)state.host).getActivity(), -1);
			} else if ("hasitem".equals(eventType)) {
				offerEventHandler.updateItemStatus(((ActivityHost)state.host).getActivity(), 0);
			} else if ("report".equals(eventType)) {
				offerEventHandler.report(((ActivityHost)state.host).getActivity(), target);
			} else if ("exit".equals(eventType)) {
				((ActivityHost)state.host).finish();
			}
		}
		
		return true;
	}
}
