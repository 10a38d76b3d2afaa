/*
 * Lists stored tasks of type 13 and opens ShareActivity for a tapped one, passing the task as the
 * "object" extra. An empty initial list shows the empty view instead of the list. Tapping the
 * refresh image or text hides it, shows the progress bar and asks TaskManager for tasks through a
 * ForwardRefreshListener built with this activity. Each resume checks the stored user id; a
 * signed-out user only gets a toast, and the screen stays open.
 */
package com.elnera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.elnera.adapter.TaskAdapter;
import com.elnera.model.DataTask;
import com.elnera.util.SystemUtils;
import com.elnera.util.TaskManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_forward)
public class ForwardActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	TaskAdapter adapter;
	ArrayList<DataTask> items = new ArrayList<DataTask>();

	@ViewInject(R.id.listView1)
	ListView listView;
	@ViewInject(R.id.emptyView)
	LinearLayout emptyView;

	@ViewInject(R.id.pb_load)
	ProgressBar progressBar;
	@ViewInject(R.id.iv_loading)
	ImageView refreshButton;
	@ViewInject(R.id.refresh_text_view)
	private TextView refreshText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.lable_lead);

		refreshButton.setOnClickListener(this);
		refreshText.setOnClickListener(this);

		// Loaded once in onCreate; list and empty-view visibility are decided from this initial
		// result only.
		items = TaskManager.getInstance(this).getTasksByType(13);
		adapter = new TaskAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		if (items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
		validateSession();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	public void validateSession() {
		boolean isLogin = SystemUtils.isSignedIn(getSettings().getUserId());
		// The return ends the method either way, so a signed-out check has no effect beyond the
		// toast.
		if (!isLogin) {
			showLongToast(getString(R.string.lable_login_require));
			return;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The image and the text share one refresh path; this method hides the button but does not
		// show it again.
		case R.id.iv_loading:
		case R.id.refresh_text_view:
			refreshButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			TaskManager.getInstance(this).requestTasks(
					new ForwardRefreshListener(this));
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast relies on TaskAdapter returning DataTask items; putExtra needs DataTask to be
		// Serializable or Parcelable.
		DataTask task = (DataTask) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, ShareActivity.class);
		intent.putExtra("object", task);
		startActivity(intent);

	}

}
