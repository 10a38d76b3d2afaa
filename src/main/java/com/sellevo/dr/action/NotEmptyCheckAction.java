/*
 * Succeeds only when its first parameter is not empty.
 */
package com.sellevo.dr.action;

import com.sellevo.dr.util.StringUtil;

import java.util.ArrayList;
import java.util.Map;

public final class NotEmptyCheckAction extends BaseAction {
	@Override
	public final boolean execute(ArrayList params, ActionState state, Map props) {
		// 检查有没有参数
		if (params == null || params.size() <= 0) {
			return false;
		}
		
		// 检查是不是空串
		final String value = String.valueOf(params.get(0));
		
		return !StringUtil.isEmpty(value);
	}
}
