/*
 * Receives the activity list response from an xUtils request and fills the owning ActiveActivity's
 * items list, adapter and list view. A successful body is either an error object carrying errMsg,
 * which is shown as a toast, or a JSON array of activity entries. A request error logs the
 * exception message. Both the success and error paths dismiss the loading dialog.
 */
package com.elnera.ui;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.elnera.model.ActiveItem;
import com.elnera.util.JsonParamUtil;
import com.elnera.util.LogUtil;

class ActiveListCallback implements Callback.CommonCallback<String> {

	final ActiveActivity activity;

	ActiveListCallback(ActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {

	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		LogUtil.error(arg0.getMessage());
		activity.dismissDialog();
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(String arg0) {
		loadActivities(arg0);
	}

	/**
	 * The branch is chosen by a substring test on the raw text, not by the JSON type: a body
	 * containing errMsg anywhere is parsed as an object, and anything else as an array.
	 */
	public void loadActivities(String data) {
		activity.dismissDialog();
		try {
			if (data.contains("errMsg")) {
				JSONObject jsonObject = new JSONObject(data);
				Toast.makeText(activity, JsonParamUtil.getJsonString(jsonObject, "errMsg"), Toast.LENGTH_LONG).show();
			} else {
				JSONArray jsonArray = new JSONArray(data);
				// An empty array returns before clearing, so the list keeps its previous entries
				// and adapter.
				if (jsonArray.length() == 0)
					return;
				// The list is cleared only after the array parses, but a missing key in an entry
				// throws partway through. That leaves the list partly refilled, and no new adapter
				// is set.
				activity.items.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					activity.items.add(new ActiveItem(jsonObject.getInt("id"), jsonObject.getString("title"), jsonObject.getString("startTime"), jsonObject.getString("img"), jsonObject.getString("pageLink"), jsonObject.getString("url"), jsonObject.getString("status")));
				}
				// A new adapter is built for every non-empty response, and the activity itself
				// becomes the item click listener.
				activity.adapter = new ActiveListAdapter(activity, activity, activity.items);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setOnItemClickListener(activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
