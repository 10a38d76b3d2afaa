/*
 * Handles the HTTP response for one page of the reward list. The JSON body fills summary fields on
 * RedBagRewardInfoActivity (total amount, total count, next page), and each data entry is appended
 * to the activity's records as a RewardRecord before refreshSummary runs. After parsing, and on
 * network error, the refresh and load-more indicators are stopped so the list can be pulled again.
 */
package com.elnera.ui;

import android.text.TextUtils;

import com.elnera.R;
import com.elnera.model.RewardRecord;
import com.elnera.util.JsonParamUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class RedBagRewardCallback implements Callback.CommonCallback<String> {

    final RedBagRewardInfoActivity activity;

    RedBagRewardCallback(RedBagRewardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        parseResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Both indicators are cleared here because a failed request never reaches parseResponse.
        activity.refreshLayout.setRefreshing(false);
        activity.refreshLayout.setLoading(false);
        activity.showShortToast(activity.getString(R.string.communicationerror));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    public void parseResponse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            String errMsg = JsonParamUtil.getJsonString(json, "errMsg");
            // A null or empty errMsg counts as success; otherwise the message is shown as a toast
            // and no records are added.
            if (TextUtils.isEmpty(errMsg)) {
                if (json.has("money")) {
                    activity.totalAmount = JsonParamUtil.getJsonLong(json, "money");
                } else {
                    activity.totalAmount = 0;
                }
                activity.totalCount = JsonParamUtil.getJsonLong(json, "total");
                // next is the page to request on the following load-more, and
                // RedBagRewardLoadMoreListener treats -1 as no further pages.
                activity.page = JsonParamUtil.getJsonInt(json, "next");

                JSONArray records = json.getJSONArray("data");
                // Records are appended, not replaced, so successive pages build up in order.
                for (int i = 0; i < records.length(); i++) {
                    JSONObject record = records.getJSONObject(i);
                    String uid = record.getString("uid");

                    JSONObject timeJSON = record.getJSONObject("addTime");
                    int hours = timeJSON.getInt("hours");
                    int minutes = timeJSON.getInt("minutes");
                    String time;
                    // Hours and minutes are zero-padded to two digits, e.g. hours 9 and minutes 5
                    // give 09:05.
                    if (hours < 10) {
                        time = "0" + hours;
                    } else {
                        time = "" + hours;
                    }
                    time += ":";
                    if (minutes < 10) {
                        time += "0" + minutes;
                    } else {
                        time += minutes;
                    }
                    String money = record.getString("money");
                    RewardRecord rr = new RewardRecord(uid, time, money);
                    activity.records.add(rr);
                }
                activity.refreshSummary();
            } else {
                activity.showLongToast(errMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (activity.refreshLayout.isRefreshing())
            activity.refreshLayout.setRefreshing(false);
        activity.refreshLayout.setLoading(false);
    }
}
