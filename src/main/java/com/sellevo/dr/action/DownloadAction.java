package com.sellevo.dr.action;

import android.content.Context;

import com.sellevo.dr.host.ActivityHost;
import com.sellevo.dr.util.StringUtil;
import com.sellevo.dr.pkg.DownloadManager;

import java.util.ArrayList;
import java.util.Map;

public final class DownloadAction extends BaseAction {
	@Override
	public final boolean execute(ArrayList params, ActionState state, Map props) {
		if (params == null || params.size() <= 0) {
			return false;
		}

		// 获得链接地址
		final String url = (String) params.get(0);
		// The raw URL is checked here and the resolved URL again further down, since resolving can
		// turn text into an empty value.
		if (StringUtil.isEmpty(url)) {
			return false;
		}
		
		// 获得应用名称
		String title;
		if (params.size() == 1) {
			// With only a URL given, the default title is used.
			title = "应用下载";
		} else {
			title = state.host.resolveValue(params.get(1).toString(), state.view);
		}
		
		// 获得真实地址
		final String realUrl = state.host.resolveValue(url, state.view);

		// 获得可选的第三个参数
		String checkValue = null;
		if (params.size() > 2 && params.get(2) != null) {
			checkValue = state.host.resolveValue(params.get(2).toString(), state.view);
		}

		if (StringUtil.isEmpty(realUrl)) {
			return false;
		}
		
		Context context = ((ActivityHost) state.host).getContext();
		if (realUrl.startsWith("http://") || realUrl.startsWith("https://")) {
			final DownloadManager manager = DownloadManager.getInstance(context);
			manager.download(title, realUrl, checkValue);
		}
		else {
			StringUtil.openLink(context, realUrl);
		}
		
		return true;
	}
}
