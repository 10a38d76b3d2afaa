// Stand-in for the Umeng social share SDK (not served; share service, not rebuilt): the type of
// the media a share carries.
package com.umeng.socialize.media;

public interface UMediaObject {
}
