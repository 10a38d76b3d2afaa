/*
 * Shows the user's tasks in three swipeable lists inside a ViewPager, split by each task's state
 * from the single task list held by TaskManager. onCreate builds the three ListViews and reads the
 * shared list. It then shows a loading state if TaskManager is still requesting, or else the empty
 * layout or the pager, and finally wires the tabs, pull-to-refresh and the pager. allTasks is
 * replaced from TaskManager in onCreate, in the "freshtaskdone" broadcast receiver and in
 * reloadTasks, and each of these paths calls refreshLists so the adapters show the new split. An
 * item click maps its position through currentTab to the matching list and routes the task by its
 * type to a web page or another activity.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnera.adapter.TaskAdapter;
import com.elnera.model.DataTask;
import com.elnera.util.AppPreferences;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;
import com.elnera.util.TaskManager;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 任务列表页面
 * 
 */
@ContentView(R.layout.activity_task)
public class TaskActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.task_progress)
	private ProgressBar progressBar;

	@ViewInject(R.id.reload_button)
	private ImageView loadButton;

	@ViewInject(R.id.reload_text)
	private TextView reloadText;

	@ViewInject(R.id.empty_button)
	private LinearLayout emptyLayout;

	@ViewInject(R.id.swipe_refresh)
	SwipeRefreshLayout refreshLayout;

	@ViewInject(R.id.bottom_line)
	View indicator;
	@ViewInject(R.id.tabs)
	RadioGroup tabGroup;

	@ViewInject(R.id.task_pager)
	ViewPager viewPager;

	@ViewInject(R.id.guide_layout)
	private RelativeLayout guideLayout;

	/**
	 * The three adapters are created together on the first refreshLists call. Later calls reuse
	 * them and call notifyDataSetChanged, so the lists behind them must be refilled in place,
	 * never replaced.
	 */
	private TaskAdapter trialAdapter;
	private TaskAdapter signAdapter;
	private TaskAdapter doneAdapter;

	/**
	 * One third of the screen width in pixels, set in setupTabs and used as the tab indicator's
	 * width.
	 */
	float tabWidth;

	private TaskReceiver receiver;

	/**
	 * onItemClick reads this to decide which list a clicked position belongs to. A value outside
	 * 0–2 makes item clicks do nothing.
	 */
	int currentTab = 0;

	/**
	 * These lists are built in code, not inflated. Their index matches both the pager page and the
	 * trial/sign/done order used in refreshLists.
	 */
	ListView[] listViews = new ListView[3];

	/**
	 * The starting page comes from the "pageindex" extra and defaults to 0. TodayTaskActivity
	 * passes 1 to open on the second list.
	 */
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_task);
		pageIndex = this.getIntent().getIntExtra("pageindex", 0);
		for (int i = 0; i < listViews.length; i++) {
			listViews[i] = new ListView(this);
			// Each list gets an ID equal to its index: 0, 1 or 2.
			listViews[i].setId(i);
			listViews[i].setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		viewPager.setAdapter(new TaskPagerAdapter(this));

		this.loadButton.setOnClickListener(this);
		this.reloadText.setOnClickListener(this);
		this.guideLayout.setOnClickListener(this);

		// When TaskManager has no tasks yet but a request is running, a spinner shows and a
		// listener waits for the result. With no request running, the empty layout replaces the
		// pager.
		this.allTasks = TaskManager.getInstance(this).getTasks();
		if (this.allTasks.size() == 0) {
			if (TaskManager.getInstance(this).isRequesting()) {
				this.showLoadingDialog();
				this.progressBar.setVisibility(View.VISIBLE);
				this.loadButton.setVisibility(View.GONE);
				TaskManager.getInstance(this).setListener(new TaskLoadListener(this));
			} else {
				this.emptyLayout.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
			}
		} else {
			this.emptyLayout.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
		}

		// This needs the ListViews created above and the injected refreshLayout. It runs even with
		// an empty list so the adapters exist for later notifications.
		this.refreshLists();
		this.registerTaskReceiver();
		this.setupTabs();
		this.setupRefresh();
		this.setupViewPager();

	}

	 @Override
	 protected void onDestroy() {
	 super.onDestroy();
	 // Unregisters the single receiver that onCreate registered.
	 this.unregisterReceiver(this.receiver);
	 }

	 @Override
	 protected void onResume() {
	 super.onResume();
	 this.checkDeviceId();
	 // The guide overlay stays visible until the user taps it, which stores false under
	 // "isguide_task"; the default is true.
	 boolean isGuide = this.getSettings().getBoolean("isguide_task", true);
	 if(!isGuide){
		 this.guideLayout.setVisibility(ViewGroup.INVISIBLE);
	 }
	 }

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Reports whether the list can still scroll toward its top. Below API 14 it checks by hand: it
	 * returns true if the first visible position is above 0, or if the first child's top is above
	 * the top padding (for example, top -20 with padding 0 gives true). From API 14 it asks
	 * ViewCompat.
	 */
	public boolean canScrollUp(AbsListView view) {
		boolean ret;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (view instanceof AbsListView) {
				final AbsListView absListView = view;
				ret = absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0
						|| absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
			} else {
				ret = ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
			}
		} else {
			ret = ViewCompat.canScrollVertically(view, -1);
		}
		return ret;
	}

	public void checkDeviceId() {
		// Shows a long warning toast whenever SystemUtils.isNotRepeatedSequence is false for the
		// stored device ID. This check runs on every resume.
		if (!SystemUtils.isNotRepeatedSequence(this.getSettings().getDeviceId())) {
			this.showLongToast(this.getString(R.string.warning_connect_other));
		}
	}

	/**
	 * These three lists belong to this activity and are handed to the adapters once. refreshLists
	 * clears and refills them.
	 */
	private ArrayList<DataTask> trialTasks = new ArrayList<DataTask>();
	private ArrayList<DataTask> signTasks = new ArrayList<DataTask>();
	private ArrayList<DataTask> doneTasks = new ArrayList<DataTask>();
	ArrayList<DataTask> allTasks = new ArrayList<DataTask>();

	/**
	 * Does nothing unless a uid is stored. Types 1 and 2 open AppWebActivity, 12 opens
	 * ActivationActivity and 13 opens ShareActivity, each with the task as the "object" extra.
	 * Types 3 and 8 open web pages built by EngineApi from the task ID, and any other type shows a
	 * toast.
	 */
	public void handleTaskClick(int taskType, int taskId, DataTask task) {
		if (AppPreferences.getInstance(this).getUid() != null) {
			if (taskType == 1 || taskType == 2) {
				Intent intent = new Intent(this, AppWebActivity.class);
				intent.putExtra("object", task);
				this.startActivity(intent);
			} else if (taskType == 3) {
				String url = EngineApi.buildTaskDetailUrl(this, "1", String.valueOf(task.getId()));
				SystemUtils.openWebPage(this, this.getResources().getString(R.string.wv_task_detail), url);
			}
			else if (taskType == 8) {
				String url_info = EngineApi.buildTaskInfoUrl(this, String.valueOf(task.getId()));
				SystemUtils.openWebPage(this, this.getResources().getString(R.string.wv_task_info), url_info);
			}
			else if (taskType == 12) {
				Intent intent = new Intent(this, ActivationActivity.class);
				intent.putExtra("object", task);
				this.startActivity(intent);
			} else if (taskType == 13) {
				Intent intent = new Intent(this, ShareActivity.class);
				intent.putExtra("object", task);
				this.startActivity(intent);
			} else {
				this.showShortToast(this.getString(R.string.warn_func_no));
			}
		}
	}

	/**
	 * Splits allTasks by state: 1 goes to the trial list, 2 or 3 to the sign list and 4 to the
	 * done list. Any other state appears in no list. For example, states [1, 3, 4, 5] put one task
	 * in each list and drop the fifth.
	 */
	public void refreshLists() {
		this.trialTasks.clear();
		this.signTasks.clear();
		this.doneTasks.clear();
		for (int i = 0; i < allTasks.size(); i++) {
			int state = this.allTasks.get(i).getState();
			if (state == 1) {
				this.trialTasks.add(allTasks.get(i));
			} else if (state == 2 || state == 3) {
				this.signTasks.add(allTasks.get(i));
			} else if (state == 4) {
				this.doneTasks.add(allTasks.get(i));
			}
		}
		// A null trialAdapter marks the first call, when adapters, click listeners and the scroll
		// listener are attached.
		if (this.trialAdapter == null) {
			this.trialAdapter = new TaskAdapter(this, this.trialTasks);
			this.signAdapter = new TaskAdapter(this, this.signTasks);
			this.doneAdapter = new TaskAdapter(this, this.doneTasks);
			this.listViews[0].setAdapter(trialAdapter);
			this.listViews[1].setAdapter(signAdapter);
			this.listViews[2].setAdapter(doneAdapter);
			this.listViews[0].setOnItemClickListener(this);
			this.listViews[1].setOnItemClickListener(this);
			this.listViews[2].setOnItemClickListener(this);
			// Only the first list gets the scroll listener tied to refreshLayout.
			this.listViews[0].setOnScrollListener(new ListScrollRefreshListener(this, this.refreshLayout));
		} else {
			this.trialAdapter.notifyDataSetChanged();
			this.signAdapter.notifyDataSetChanged();
			this.doneAdapter.notifyDataSetChanged();
		}
	}

	public void setupTabs() {
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Integer division happens before the float conversion, so a width of 1080 gives 360 and
		// so does 1081.
		this.tabWidth = metrics.widthPixels / 3;
		ViewGroup.LayoutParams params = indicator.getLayoutParams();
		params.width = (int) this.tabWidth;
		indicator.setLayoutParams(params);
		this.tabGroup.setOnCheckedChangeListener(new TaskTabCheckListener(this));
	}

	public void registerTaskReceiver() {
		this.receiver = new TaskReceiver(this);
		IntentFilter filter = new IntentFilter();
		// The receiver reacts to "freshtaskdone" broadcasts delivered through the context's
		// registerReceiver.
		filter.addAction("freshtaskdone");
		this.registerReceiver(this.receiver, filter);
	}

	@SuppressLint("ClickableViewAccessibility")
	public void setupViewPager() {
		this.viewPager.setOnTouchListener(new TaskTouchListener(this));
		// A limit of 3 keeps all three list pages alive while swiping.
		this.viewPager.setOffscreenPageLimit(3);
		this.viewPager.setOnPageChangeListener(new TaskPageChangeListener(this));
		// This is set after the page change listener so that a nonzero start page is reported to
		// it.
		this.viewPager.setCurrentItem(this.pageIndex);
	}

	public void setupRefresh() {
		this.refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
		this.refreshLayout.setOnRefreshListener(new TaskRefreshListener(this));
	}

	/**
	 * On each broadcast it fetches TaskManager's current list into the activity, logs every title
	 * and state, and rebuilds the three lists.
	 */
	public static class TaskReceiver extends BroadcastReceiver {
		final TaskActivity activity;

		public TaskReceiver(TaskActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the reference is replaced. refreshLists copies the items into the activity's
			// own lists, so the adapters keep their data source.
			this.activity.allTasks = TaskManager.getInstance(this.activity).getTasks();
			for (int i = 0; i < this.activity.allTasks.size(); i++) {
				Log.e("hjq", this.activity.allTasks.get(i).getTitle() + "," + this.activity.allTasks.get(i).getState());
			}
			this.activity.refreshLists();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Hides the tapped view, shows the progress bar and asks TaskManager for a fresh list.
		// TaskRefreshCallback receives the result.
		case R.id.reload_button:
		case R.id.reload_text:
			v.setVisibility(View.GONE);
			this.progressBar.setVisibility(View.VISIBLE);
			TaskManager.getInstance(this).requestTasks(new TaskRefreshCallback(this));
			break;
		case R.id.guide_layout:
			// Storing the flag keeps the guide hidden on later resumes.
			v.setVisibility(View.INVISIBLE);
			this.getSettings().putBoolean("isguide_task", false);
			break;
		}
	}

	public void reloadTasks() {
		// Resets every loading indicator whatever the outcome: dialog, progress bar, reload button
		// and text, and refresh spinner.
		this.dismissDialog();
		// Reads whatever list TaskManager holds now and splits it before choosing between the
		// empty layout and the pager.
		this.allTasks = TaskManager.getInstance(this).getTasks();
		this.refreshLists();
		if (this.allTasks.size() == 0) {
			this.emptyLayout.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
		} else {
			this.emptyLayout.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
		}
		this.progressBar.setVisibility(View.GONE);
		this.loadButton.setVisibility(View.VISIBLE);
		this.reloadText.setVisibility(View.VISIBLE);
		if (this.refreshLayout.isRefreshing()) {
			this.refreshLayout.setRefreshing(false);
		}
		this.showShortToast(this.getString(R.string.notice_refresh));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The task stays null for a tab value outside 0–2, and then the click is ignored.
		DataTask task = null;
		switch (this.currentTab) {
		case 0:
			task = this.trialTasks.get(position);
			break;
		case 1:
			task = this.signTasks.get(position);
			break;
		case 2:
			task = this.doneTasks.get(position);
			break;
		default:
			break;
		}
		if (task != null) {
			this.handleTaskClick(task.getTaskType(), task.getId(), task);
		}

	}
}
