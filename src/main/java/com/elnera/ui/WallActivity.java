/*
 * Lists TaskManager's type 4 tasks and opens an offer wall for a tapped item. On creation the list
 * comes from the cached tasks. If it is empty, the empty view is shown, and if a request is still
 * running, a loading dialog appears and a WallRefreshListener is registered for its result.
 * Refresh starts a new request with the same kind of listener. A notice dialog appears on each
 * creation until its first button stores the noticetimes flag, and onDestroy closes any offer
 * walls opened through OfferWallManager.
 */
package com.elnera.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.elnera.R;
import com.elnera.adapter.TaskAdapter;
import com.elnera.model.DataTask;
import com.elnera.util.AppPreferences;
import com.elnera.util.DialogHelper;
import com.elnera.util.OfferWallManager;
import com.elnera.util.TaskManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wall)
public class WallActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.listView)
	ListView listView;
	
	@ViewInject(R.id.empty_view)
	LinearLayout emptyView;
	
	@ViewInject(R.id.progressbar)
	ProgressBar progressBar;
	
	@ViewInject(R.id.refresh_button)
	ImageView reloadButton;
	
	@ViewInject(R.id.refresh_text)
	private TextView refreshText;
	
	/**
	 * The initial empty list is replaced in onCreate by the list TaskManager returns, and the
	 * adapter is built on that replacement.
	 */
	ArrayList<DataTask> wallItems = new ArrayList<DataTask>();
	
	TaskAdapter wallAdapter;
	
	/**
	 * Assigned only when an item is tapped, so it stays null until then and stopLoading skips it.
	 */
	private OfferWallManager wallLoader;
	
    boolean isFirstLoad = true;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.mission);
		reloadButton.setOnClickListener(this);
		refreshText.setOnClickListener(this);
				
        wallItems = TaskManager.getInstance(this).getTasksByType(4);
		wallAdapter = new TaskAdapter(this, wallItems);
        listView.setAdapter(wallAdapter);
        listView.setOnItemClickListener(this);
		
        if(wallItems.size() == 0) {
        	emptyView.setVisibility(View.VISIBLE);
        	listView.setVisibility(View.GONE);
        	// Only a request already in flight gets a listener; if none is running, the empty view
        	// stays until the user taps refresh.
        	if(TaskManager.getInstance(this).isRequesting()) {
        		showLoadingDialog();
        		TaskManager.getInstance(this).setListener(new WallRefreshListener(this));
        	}
        } else {
        	emptyView.setVisibility(View.GONE);
        	listView.setVisibility(View.VISIBLE);
        }
        
		// The default is false, so the notice shows until the flag has been stored once.
		if(!AppPreferences.getInstance(this).getBoolean("noticetimes", false)) {
			DialogHelper.showTitledChoice(this,
				getString(R.string.notice),
				getString(R.string.jifen),
				getString(R.string.norepeat),
				getString(R.string.close),
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						AppPreferences.getInstance(WallActivity.this).setBoolean("noticetimes", true);
					}
				},
				new DialogInterface.OnClickListener(){
					// The close button stores nothing, so the notice shows again next time.
					public void onClick(DialogInterface dialog, int which) {}
				}
				);
		}	
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		stopLoading();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public void stopLoading() {
        if(wallLoader != null) {
        	wallLoader.closeOfferWalls();
        }
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.refresh_button:
			case R.id.refresh_text:
				reloadButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				TaskManager.getInstance(this).requestTasks(new WallRefreshListener(this));	
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		loadWallItem(wallItems.get(position).getId());
	}
	
	public void loadWallItem(long wallid) {
	    wallLoader = OfferWallManager.getInstance(this);
		// The task id is a long but the manager takes an int, so ids beyond Integer.MAX_VALUE
		// would wrap to a different value.
		wallLoader.fetchUidForType((int)wallid);
	}
}
