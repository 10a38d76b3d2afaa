// Stand-in for the Umeng social share SDK (not served; share service, not rebuilt), under the
// shrunk name the code calls (SHARE_MEDIA): the share platforms the code names.
package com.umeng.socialize.bean;

public enum i {
	WEIXIN_CIRCLE
}
