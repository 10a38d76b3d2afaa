// Stand-in for the Umeng social share SDK (not served; share service, not rebuilt), under the
// shrunk name the code calls (SocializeEntity): handed to the share listener, holds nothing.
package com.umeng.socialize.bean;

public class o {
}
