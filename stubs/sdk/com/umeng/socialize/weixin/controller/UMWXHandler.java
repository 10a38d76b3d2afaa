// Stand-in for the Umeng social share SDK (not served; share service, not rebuilt): the WeChat
// handler under its real name, the same class as the shrunk a_2 the code also names.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.weixin.a.a_2;

public class UMWXHandler extends a_2 {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}
}
