// Stand-in for the Umeng social share SDK (not served; share service, not rebuilt), under the
// shrunk name the code calls (SnsPostListener): a() is onStart, a(media, code, entity) onComplete.
package com.umeng.socialize.b.b;

import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.o;

public interface e {

	void a();

	void a(i media, int statusCode, o entity);
}
