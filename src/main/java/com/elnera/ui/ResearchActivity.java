/*
 * Lists the tasks TaskManager returns for type 3 and shows an empty view instead of the list when
 * there are none. A refresh tap asks TaskManager for fresh tasks with a ResearchLoadListener and
 * swaps the refresh icon for a spinner meanwhile. Tapping a row opens that task's detail page in a
 * web screen. On each resume the stored device id is checked, and a toast warns when
 * SystemUtils.isNotRepeatedSequence rejects it.
 */
package com.elnera.ui;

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
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;
import com.elnera.util.TaskManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 市场调研，显示所有市场调研类型的任务列表
 */
@ContentView(R.layout.activity_item_list)
public class ResearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	com.elnera.adapter.TaskAdapter listAdapter;
	/**
	 * Replaced in onCreate by the list from TaskManager. The adapter and onItemClick both use that
	 * same list, so a position always matches its row.
	 */
	ArrayList<com.elnera.model.DataTask> items = new ArrayList<com.elnera.model.DataTask>();
	
	@ViewInject(R.id.item_list_view)
	ListView listView;
	
	@ViewInject(R.id.item_list_empty)
	LinearLayout emptyView;
	
	@ViewInject(R.id.item_list_refresh_text)
	private TextView refreshText;
	
	@ViewInject(R.id.item_list_loading)
	ProgressBar progressBar;
	
	@ViewInject(R.id.item_list_refresh)
	ImageView refreshButton;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_research);
        
        refreshButton.setOnClickListener(this);
        refreshText.setOnClickListener(this);
        
        items = TaskManager.getInstance(this).getTasksByType(3);
        listAdapter = new com.elnera.adapter.TaskAdapter(this, items);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        if (items.size() == 0) {
        	emptyView.setVisibility(View.VISIBLE);
        	listView.setVisibility(View.GONE);
        } else {
        	emptyView.setVisibility(View.GONE);
        	listView.setVisibility(View.VISIBLE);
        }
        // The spinner starts hidden and the refresh icon visible. A refresh tap reverses both.
        progressBar.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every return to the screen, not only the first start, so the warning can repeat.
    	checkDeviceId();
    }
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 检查设备号
	 */
	public void checkDeviceId() {
		String deviceId = this.getSettings().getDeviceId();
		if (!SystemUtils.isNotRepeatedSequence(deviceId)) {
			showLongToast(getString(R.string.pls_sim_prohibit));
		}
	}
	
	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.item_list_refresh:
		case R.id.item_list_refresh_text:
			refreshButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			// The listener receives the result. This class never restores the icon or hides the
			// spinner itself.
			TaskManager.getInstance(this).requestTasks(new ResearchLoadListener(this));
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes items directly, and the detail URL is built from that task's id.
		String url = EngineApi.buildTaskDetailUrl(this, "1", 
				String.valueOf(items.get(position).getId()));
		SystemUtils.openWebPage(this, getResources().getString(R.string.label_item_detail), url);
	}
}
