/*
 * Lists the tasks TaskManager returns for type 8 and shows an empty view instead when there are
 * none. A refresh tap shows a spinner and calls TaskManager.requestTasks with a
 * SystemLoadListener. Tapping a row opens HighPriceActivity with the tapped DataTask under the key
 * "task". On each resume the device id check is repeated, and a toast appears when
 * SystemUtils.isNotRepeatedSequence rejects the stored id.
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

import com.elnera.R;
import com.elnera.model.DataTask;
import com.elnera.util.SystemUtils;
import com.elnera.util.TaskManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 显示任务列表
 */
@ContentView(R.layout.activity_item_list)
public class SystemActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	com.elnera.adapter.TaskAdapter listAdapter;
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
        setTitle(R.string.title_activity_system);
        
        refreshButton.setOnClickListener(this);
        refreshText.setOnClickListener(this);
        
        // Replaces the initial empty list, and the adapter wraps this same list.
        items = TaskManager.getInstance(this).getTasksByType(8);
        listAdapter = new com.elnera.adapter.TaskAdapter(this, items);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        // Unlike the research list, this screen leaves the spinner and refresh icon as the layout
        // declares them.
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
			// The icon stays hidden and the spinner visible until the listener acts. This class
			// never switches them back.
			refreshButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			TaskManager.getInstance(this).requestTasks(new SystemLoadListener(this));
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The task is taken from the adapter through the parent, so it is the object shown at that
		// row.
		DataTask item = (DataTask) parent.getItemAtPosition(position);

        Intent intent = new Intent(this, HighPriceActivity.class);
        // Travels as an intent extra, and the receiving activity must read it back under the same
        // key.
        intent.putExtra("task", item);
        this.startActivity(intent);
	}
}
