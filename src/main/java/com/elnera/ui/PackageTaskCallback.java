package com.elnera.ui;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.elnera.model.PackTask;

class PackageTaskCallback implements Callback.CommonCallback<String> {
    final PackageActivity packageActivity;

    PackageTaskCallback(PackageActivity packageActivity) {
        this.packageActivity = packageActivity;
    }

    @Override
    public void onSuccess(String result) {
        handleTaskList(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    /**
     * Runs after success, error or cancel, so the loading dialog always goes away.
     */
    @Override
    public void onFinished() {
        packageActivity.dismissDialog();
    }

    public void handleTaskList(String result) {
        try {
            JSONArray array = new JSONArray(result);
            // the list is only shown when exactly six tasks come back
            if (array.length() != 6)
                return;

            // The old items are replaced, once all six have parsed, so a reload does not append
            // duplicates.
            ArrayList<PackTask> items = new ArrayList<PackTask>();

            for (int i = 0; i < array.length(); i++) {
                // A missing key aborts the loop. items then stay as they were and no new adapter
                // is set.
                JSONObject obj = array.getJSONObject(i);
                int id = obj.getInt("id");
                String title = obj.getString("title");
                String content = obj.getString("content");
                String state = obj.getString("state");
                // task 6 also carries a task type and id, kept in the settings
                if (id == 6) {
                    // Only task 6 carries these two keys.
                    String taskType = obj.getString("taskType");
                    String tid = obj.getString("tid");
                    packageActivity.getSettings().putString("taskType", taskType);
                    packageActivity.getSettings().putString("tid", tid);
                }
                items.add(new PackTask(id, title, content, state));
            }
            packageActivity.items.clear();
            packageActivity.items.addAll(items);

            if (packageActivity.items != null) {
                // A new adapter is set on each successful load.
                PackageTaskAdapter adapter = new PackageTaskAdapter(packageActivity);
                packageActivity.listView.setAdapter(adapter);
                packageActivity.listView.setOnItemClickListener(packageActivity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
