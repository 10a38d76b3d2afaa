package com.elnera.ui;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.elnera.model.DiaItem;

class TodayTaskLoadCallback implements Callback.CommonCallback<String> {

	final TodayTaskActivity activity;

	TodayTaskLoadCallback(TodayTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {

	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {

	}

	@Override
	public void onFinished() {
		// onFinished follows success, error and cancel alike, so the dialog always closes.
		activity.dismissDialog();
	}

	@Override
	public void onSuccess(String arg0) {
		parseTaskList(arg0);
	}

	/**
	 * Every key is required: a missing one throws, aborting the parse before refreshView, with
	 * earlier header fields already updated and the task list as it was.
	 */
	public void parseTaskList(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			activity.inviteUrl = jsonObject.getString("recordUrl");
			activity.shareUrl = jsonObject.getString("detailUrl");
			activity.scratchUrl = jsonObject.getString("drawUrl");
			activity.taskUrl = jsonObject.getString("playUrl");
			activity.rewardUrl = jsonObject.getString("resultUrl");
			activity.totalScore = jsonObject.getInt("total");
			activity.usedScore = jsonObject.getInt("exchange");
			activity.todayScratchScore = jsonObject.getLong("today");

			JSONArray tasks = jsonObject.getJSONArray("tasks");
			// Replaced only once every entry has parsed; a bad task entry leaves the list as it was.
			ArrayList<DiaItem> items = new ArrayList<DiaItem>();
			for (int i = 0; i < tasks.length(); i++) {
				JSONObject task = tasks.getJSONObject(i);
				int id = task.getInt("id");
				int state = task.getInt("state");
				int type = task.getInt("type");
				String title = task.getString("title");
				int diamond = task.getInt("diamond");
				int times = task.getInt("times");
				int finish = task.getInt("finish");
				items.add(new DiaItem(id, state, type, title, diamond, times, finish));
			}
			activity.taskItems.clear();
			activity.taskItems.addAll(items);
			activity.refreshView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
