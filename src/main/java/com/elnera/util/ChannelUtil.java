/*
 * Picks per-install settings by the app's package name. Each method reads Context.getPackageName()
 * once and walks an if/else chain of string constants. It takes the first branch whose constant
 * equals the name, or the final else branch when none does. getChannelName returns a label,
 * createWeixinApi builds a share handler from a pair of strings, and initCyAds initialises the ad
 * manager with a pair of strings. The three chains are independent, so supporting another package
 * means adding a branch to each method that should know it.
 */
package com.elnera.util;

import android.content.Context;

import com.cy.cy.AdManager;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class ChannelUtil {

	/**
	 * Returns the label of the first equal branch; comparisons run top to bottom and stop at the
	 * first match.
	 */
	public static String getChannelName(Context context) {
		String packageName = context.getPackageName();
		if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else if (packageName.equals("")) {
			return "";
		} else {
			return "";
		}
	}

	/**
	 * Builds a new handler on every call from the context and the two strings of the chosen
	 * branch; nothing is cached between calls.
	 */
	public static UMWXHandler createWeixinApi(Context context) {
		String packageName = context.getPackageName();
		if (packageName.equals("")) {
			return new UMWXHandler(context, "", "");
		} else if (packageName.equals("")) {
			return new UMWXHandler(context,
					"", "");
		} else if (packageName.equals("")) {
			return new UMWXHandler(context,
					"", "");
		} else if (packageName.equals("")) {
			return new UMWXHandler(context,
					"", "");
		} else if (packageName.equals("")) {
			return new UMWXHandler(context,
					"", "");
		} else if (packageName.equals("")) {
			return new UMWXHandler(context,
					"", "");
		} else if (packageName.equals("")) {
			return new UMWXHandler(context,
					"", "");
		} else {
			return new UMWXHandler(context,
					"", "");
		}
	}

	/**
	 * Calls init on the ad manager singleton with the chosen pair of strings and false.
	 * dispatchOfferWall calls this just before it opens the wall for case 23, so it runs on every
	 * open of that wall.
	 */
	public static void initCyAds(Context context) {
		String packageName = context.getPackageName();
		if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else if (packageName.equals("")) {
			AdManager.getInstance(context).init("", "", false);
		} else {
			AdManager.getInstance(context).init("", "", false);
		}
	}
}
