// Stand-in for the Umeng social share SDK (not served; share service, not rebuilt), under the
// shrunk name the code calls (UMServiceFactory): hands out the share controller.
package com.umeng.socialize.b;

public class e {

	/** getUMSocialService */
	public static f a(String descriptor) {
		return new f();
	}
}
