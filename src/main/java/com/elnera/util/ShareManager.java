package com.elnera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elnera.R;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a text, link and image to WeChat Moments through the Umeng share controller. Without
 * its own content it shares the user's invite link.
 */
public class ShareManager implements com.umeng.socialize.b.b.e {

	private final Context context;
	private final String title;
	private final String summary;
	private final String url;
	private final String imgUrl;

	public ShareManager(Context context) {
		this(context, context.getString(R.string.share_content));
	}

	public ShareManager(Context context, String content) {
		this(context, context.getString(R.string.app_name), content,
				"http://www.lezhuan.me/r/" + SystemUtils.getHexUserId(context), null);
	}

	public ShareManager(Context context, String title, String summary, String url, String imgUrl) {
		this.context = context;
		this.title = title;
		this.summary = summary;
		this.url = url;
		this.imgUrl = imgUrl;
	}

	public void share() {
		com.umeng.socialize.b.f controller = com.umeng.socialize.b.e.a("com.umeng.share");
		controller.b(title);
		controller.a(summary + " " + url);
		if (imgUrl != null && !imgUrl.equals("")) {
			controller.a(new UMImage(context, imgUrl));
		}
		controller.a((Activity) context, com.umeng.socialize.bean.i.WEIXIN_CIRCLE, this);
	}

	/**
	 * The share service needs no result of a sign-in screen (SSO) here, so nothing is handed on.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void a() {
	}

	@Override
	public void a(com.umeng.socialize.bean.i media, int statusCode, com.umeng.socialize.bean.o entity) {
		LogUtil.debug("share to " + media + ": " + statusCode);
	}
}
