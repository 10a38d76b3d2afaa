/*
 * Receives the IP lookup started by fetchUidForType. It sets the owner's userId to uid_, the
 * stored uid, an underscore and the IP converted by versionToLong, then opens the wall recorded in
 * offerType. On failure it builds the same form from the IP saved in AppPreferences.
 */
package com.elnera.util;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class UidCallback implements Callback.CommonCallback<String> {

	final OfferWallManager owner;

	UidCallback(OfferWallManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		parseUidResponse(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LogUtil.error(ex.getMessage());
		// 获取IP失败时，使用默认的拼接方式
		String ip = AppPreferences.getInstance(owner.context).getIp();
		owner.userId = "uid_" + AppPreferences.getInstance(owner.context).getUid()
				+ "_" + SystemUtils.versionToLong(ip);
		owner.dispatchOfferWall(owner.offerType);
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}

	public void parseUidResponse(String body) {
		try {
			// Keeps the text from the first brace and drops the last character, so cb({"a":1})
			// becomes {"a":1}. With no brace, substring(-1) throws and the catch takes the error
			// path.
			body = body.substring(body.indexOf("{"));
			body = body.substring(0, body.length() - 1);

			JSONObject jobj = new JSONObject(body);
			String ip = jobj.getString("");
			owner.userId = "uid_" + AppPreferences.getInstance(owner.context).getUid() + "_"
					+ SystemUtils.versionToLong(ip);
			owner.dispatchOfferWall(owner.offerType);
			LogUtil.error(ip);
		} catch (Exception e) {
			e.printStackTrace();
			// a reply that does not read falls back as a failed lookup does
			onError(e, false);
		}
	}

}
