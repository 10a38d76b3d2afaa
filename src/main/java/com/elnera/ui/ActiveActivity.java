/*
 * Lists activity items in a ListView and opens the web page of a tapped item when its status is
 * "0". onCreate shows the loading dialog and calls loadItems, which hands the request to an
 * ActiveListCallback built with this activity. The items list starts empty, and onItemClick reads
 * it with an offset of one to account for the header view.
 */
package com.elnera.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elnera.model.ActiveItem;
import com.elnera.ssh.R;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Activity List
 */
@ContentView(R.layout.activity_task)
public class ActiveActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	ActiveListAdapter adapter;

	ArrayList<ActiveItem> items = new ArrayList<ActiveItem>();

	@ViewInject(R.id.listView)
	ListView listView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.active);

		// A single 15-pixel view, drawn with the list's own divider drawable, is used as both the
		// header and the footer.
		View divider = new View(this);
		divider.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 15));
		divider.setBackground(listView.getDivider());

		// Not selectable: a tap on a divider is no row (onItemClick reads items.get(position - 1)).
		listView.addHeaderView(divider, null, false);
		listView.addFooterView(divider, null, false);
		showLoadingDialog();

		loadItems();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		/**
		 * 打开活动页面, 针对正在进行中的活动 active item status: 0.在线 1.离线
		 */
		ActiveItem tmpItem = items.get(position - 1);
		// Position counts the header, so a tap at position 3 reads items.get(2). Status "0" opens
		// the item's page link; any other status shows the offline toast.
		if (tmpItem.getStatus().equals("0")) {

			SystemUtils.openWebPage(this, getString(R.string.active),
					items.get(position - 1).getPageLink());
		} else {
			showShortToast(getString(R.string.offline_ad));
		}
	}

	/**
	 * Each call issues a new ad-list request whose response goes to a fresh ActiveListCallback.
	 */
	public void loadItems() {
		EngineApi.requestAdList(this, new ActiveListCallback(this));
	}
}
