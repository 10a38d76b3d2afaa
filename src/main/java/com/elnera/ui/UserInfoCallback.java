/*
 * Applies the user info reply to MainActivity. An error reply shows its message, clears the stored
 * uid and finishes the activity. Otherwise the account fields go to AppPreferences, the yuanBtn
 * flag shows or hides the mine tab, a push id upload may start, and the home and profile fragments
 * are refreshed.
 */
package com.elnera.ui;

import android.view.View;
import android.widget.Toast;

import com.elnera.home.HomeFragment;
import com.elnera.home.ProfileFragment;
import com.elnera.util.AppPreferences;
import com.elnera.util.EngineApi;
import com.elnera.util.JsonParamUtil;
import com.elnera.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class UserInfoCallback implements Callback.CommonCallback<String> {
    final MainActivity mainActivity;

    UserInfoCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSuccess(String result) {
        handleUserInfo(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    public void handleUserInfo(String result) {
        LogUtil.debug("allscore=" + result);
        try {
            // The body is parsed first, so a reply that is not JSON takes neither branch and only
            // prints the exception.
            JSONObject obj = new JSONObject(result);
            // Any occurrence of the text errMsg in the body, as a key or inside a value, selects
            // the error branch.
            if (result.contains("errMsg")) {
                Toast.makeText(mainActivity, obj.getString("errMsg"), Toast.LENGTH_LONG).show();
                // The uid is cleared before finishing, so no user id stays stored after a rejected
                // reply.
                AppPreferences.getInstance(mainActivity).setUid("");
                mainActivity.finish();
            } else {
                AppPreferences prefs = AppPreferences.getInstance(mainActivity);
                prefs.setUid(String.valueOf(JsonParamUtil.getJsonInt(obj, "uid")));
                prefs.setUsername(JsonParamUtil.getJsonString(obj, "account"));
                // getString throws when ip is missing. The uid and username already written stay,
                // and nothing after this line is stored or refreshed.
                prefs.setIp(obj.getString("ip"));
                prefs.setTotal(String.valueOf(JsonParamUtil.getJsonLong(obj, "total")));
                prefs.setExchange(String.valueOf(JsonParamUtil.getJsonLong(obj, "exchange")));
                prefs.setAlipay(JsonParamUtil.getJsonString(obj, "alipay"));
                prefs.setQq(JsonParamUtil.getJsonString(obj, "qq"));
                prefs.setMobile(JsonParamUtil.getJsonString(obj, "mobile"));
                prefs.setWechat(JsonParamUtil.getJsonString(obj, "weixin"));
                prefs.putString("email", JsonParamUtil.getJsonString(obj, "email"));
                prefs.putString("introlvl", JsonParamUtil.getJsonString(obj, "introlvl"));
                prefs.putString("inviter", JsonParamUtil.getJsonString(obj, "inviter"));
                prefs.putString("redBtn", JsonParamUtil.getJsonString(obj, "redBtn"));
                prefs.putString("xtdBtn", JsonParamUtil.getJsonString(obj, "xtdBtn"));
                prefs.putString("yuanBtn", JsonParamUtil.getJsonString(obj, "yuanBtn"));
                // The flag is read back from the activity's settings with "0" as the default, and
                // only the value "1" hides the tab.
                if (mainActivity.getSettings().getString("yuanBtn", "0").equals("1")) {
                    mainActivity.tabMineButton.setVisibility(View.GONE);
                } else {
                    mainActivity.tabMineButton.setVisibility(View.VISIBLE);
                }

                String newRegid = JsonParamUtil.getJsonString(obj, "regid");
                // The locally stored push id, which is empty when none has been saved.
                String oldRegid = prefs.getString("regid", "");

                // the server knows another push id: upload the locally stored one
                if (!newRegid.equals("") && !newRegid.equals(oldRegid)) {
                    EngineApi.reportPushInfo(mainActivity, oldRegid, new RegIdUploadCallback(this));
                }

                // getString throws on a missing account key, which ends the method before the
                // fragments are refreshed. A non-empty value overwrites the stored username.
                String username = obj.getString("account");
                if (username != null && !username.equals("")) {
                    prefs.setUsername(username);
                }

                ((HomeFragment) mainActivity.fragments[0]).refreshUserInfo();
                ((ProfileFragment) mainActivity.fragments[2]).refreshState();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
