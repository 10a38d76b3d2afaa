/*
 * Feedback form with a title, content, a category chosen from an expandable list, and a
 * service-phone text. Submit runs validateForm over the shared title, content and categoryCode
 * fields. Then, depending on submitStage, it either posts feedback directly or first looks up a
 * task named in categoryCode and checks its app and progress. onSubmitResult parses the JSON
 * reply, shows a message, clears the form and opens MessageActivity.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import com.elnera.R;
import com.elnera.adapter.FilterExpandableAdapter;
import com.elnera.cache.AppTaskDao;
import com.elnera.model.AppTask;
import com.elnera.model.DataTask;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;
import com.elnera.util.TaskManager;

/**
 * @description 意见反馈
 *
 */
@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {

	/**
	 * 意见标题
	 */
	@ViewInject(R.id.titleEdit)
    EditText titleEdit;

	/**
	 * 类别
	 */
	@ViewInject(R.id.typeList)
	ExpandableListView typeList;

	/**
	 * 反馈内容
	 */
	@ViewInject(R.id.contentEdit)
	private EditText contentEdit;

	/**
	 * 提交按钮
	 */
	@ViewInject(R.id.submitButton)
	private Button submitButton;

	/**
	 * 服务电话
	 */
	@ViewInject(R.id.serviceText)
	private TextView serviceText;

	private FilterExpandableAdapter typeAdapter;

	/**
	 * 表单
	 */
	@ViewInject(R.id.formLayout)
	LinearLayout formLayout;

	private String title = "";
	/**
	 * While this is zero, a submit click takes the task-lookup path; any positive value makes it a
	 * second submission through submitFeedback. This class never changes it.
	 */
	int submitStage = 0;
	private DataTask selectedTask = null;
	private String content = "";
	/**
	 * Expected shape is at least three dash-separated parts, where the parts from index 2 on form
	 * a task title; for example "a-b-Read-News" gives "Read-News".
	 */
	String categoryCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        setTitle(R.string.title_activity_feedback);

		submitButton.setOnClickListener(this);
		serviceText.setOnClickListener(this);

		typeAdapter = new FilterExpandableAdapter(this);
		typeAdapter.setListener(new FeedbackListener(this));
		typeList.setGroupIndicator(null);
		typeList.setAdapter(typeAdapter);

		typeList.setOnGroupExpandListener(new FeedbackGroupExpandListener(this));
		// Group 0 starts expanded so its categories show without a tap.
		typeList.expandGroup(0);
	}

	/**
	 * Both boxes are read into the fields even when validation fails. The checks run in the order
	 * title, content, category, and only the first empty one is reported.
	 */
	public boolean validateForm() {

        boolean retVal = false;

        // 标题
        title = titleEdit.getText().toString();

        // 内容
        content = contentEdit.getText().toString();

        if (title.equals("")) {
            showShortToast(getString(R.string.feedback_title_err));
        } else if (content.equals("")) {
            showShortToast(getString(R.string.feedback_err));
        } else if (categoryCode.equals("")) {
            showShortToast(getString(R.string.select_a_type));
        } else {
            retVal = true;
        }

        return retVal;
	}

	public void clearForm() {

		titleEdit.setText("");
        contentEdit.setText("");
        submitButton.setFocusable(true);
	}

    @SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		super.onClick(v);

		switch (v.getId()) {
		case R.id.submitButton:

			// Reset on every click so a task found by an earlier submission is not reused.
			selectedTask = null;

			if (submitStage > 0) {

				// 二次提交
                if (validateForm()) {
                    showLoadingDialog();
                    submitFeedback(categoryCode, title, content);
                    submitButton.setFocusable(true);
                }

				break;
			}

			if (validateForm()) {

				if (categoryCode.equals("")) {

					showShortToast(getString(R.string.select_a_type));

				} else {

					String[] parts = categoryCode.split("-");
                    String taskString = "";

					// 以标题为条件，查找用户选中的任务
                    for (int i = 2; i < parts.length; i++) {
                        taskString += (parts[i] + "-");
                    }

					// Removes the trailing dash added by the loop.
					taskString = taskString.substring(0, taskString.length() - 1);

					// Scans every task without stopping early, so when titles are duplicated the
					// last match wins.
					for (DataTask task : TaskManager.getInstance(this).getTasks()) {
                        if (task.getTitle().equals(taskString)) {
                            selectedTask = task;
                        }
                    }

					if (selectedTask != null) {

						// 检查app是否安装
                        if (!SystemUtils.isPackageInstalled(this, selectedTask.getPackageName())) {
                            showLongToast(getString(R.string.task_app_not_exists));
                            return;
                        }

						// 检查任务状态
                        AppTask appTask = AppTaskDao.getInstance(this).getTask(selectedTask.getId());

                        if (appTask != null) {

                            // Example: curSec 60 shows the not-finished toast and stops. curSec
                            // 150 reports the task step and then still submits. A curSec of 0, or
                            // no stored record, goes straight to submitting.
                            if (appTask.getCurSec() > 0 && appTask.getCurSec() < 120) {
                                showLongToast(getString(R.string.exists_task_not_finished));
                                return;
                            }

                            if (appTask.getCurSec() >= 120) {
                                EngineApi.reportTaskStep(this, String.valueOf(appTask.getId()), appTask.getTaskStep(), new FeedbackTaskStepCallback(this, appTask));
                            }
                        }
					}

					showLoadingDialog();
					// Runs whether or not a task matched the title.
					submitContentFeedback(title, content);
				}
			}

			break;

		case R.id.serviceText:

			// Copies the service_tel string, from its eighth character onward, to the clipboard.
			SystemUtils.copyText(this, getResources().getString(R.string.service_tel).substring(7));
			showShortToast(getString(R.string.contact_us_info));

			break;

		default:
			break;
		}

	}

	/**
	 * The dialog is dismissed first, so it closes on every outcome, including a JSONException. A
	 * missing errMsg or message key makes getString throw, and that exception is only printed. A
	 * non-empty errMsg is toasted as-is. Otherwise the message is shown, the form cleared, and
	 * MessageActivity started with type 1.
	 */
	public void onSubmitResult(String result) {

		dismissDialog();

		try {
			JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("errMsg") != null && !jsonObject.getString("errMsg").equals("")) {
                showShortToast(jsonObject.getString("errMsg"));
            } else {
                showLongToast(jsonObject.getString("message"));
                clearForm();

                Intent intent = new Intent(this, MessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The categoryCode argument is not sent; only title, content and getSettings().getQq() are
	 * passed, with FeedbackCallback handling the reply.
	 */
	public void submitFeedback(String categoryCode, String title, String content) {
        EngineApi.submitFeedback(this, title, content, getSettings().getQq(), new FeedbackCallback(this));
	}

	/**
	 * Same fields as submitFeedback but sent through submitNewFeedback with NewFeedbackCallback.
	 * This is the call made while submitStage is zero.
	 */
	public void submitContentFeedback(String title, String content) {
        EngineApi.submitNewFeedback(this, title, content, getSettings().getQq(), new NewFeedbackCallback(this));
	}
}
