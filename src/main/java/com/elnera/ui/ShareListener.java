/*
 * Listens for share completion and, when the reported status code is 200, passes the shared item's
 * id as a string to ShareActivity.submitShare.
 */
package com.elnera.ui;

class ShareListener implements com.umeng.socialize.b.b.e {
    final ShareActivity activity;
    ShareListener(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void a() {}

    @Override
    public void a(com.umeng.socialize.bean.i media, int statusCode, com.umeng.socialize.bean.o entity) {
        if (statusCode == 200)
            activity.submitShare(String.valueOf(activity.item.getId()));
    }
}
