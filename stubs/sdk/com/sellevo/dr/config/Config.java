// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): its shared settings.
package com.sellevo.dr.config;

public final class Config {
	public static float density = 1f;
	public static String xyAxis = "";
	public static String touchPosition = "";
	public static boolean activityVisible;
}
