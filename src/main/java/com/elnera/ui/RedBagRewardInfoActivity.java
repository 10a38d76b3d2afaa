/*
 * Shows red-packet rewards: a total amount, a record count and a paged list. It requests page 0 on
 * creation, and RedBagRewardCallback receives each page. Refresh and load-more listeners are
 * attached to the RefreshLayout. refreshSummary redraws the totals from totalAmount and totalCount
 * and tells the adapter that the list has changed.
 */
package com.elnera.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnera.model.RewardRecord;
import com.elnera.util.EngineApi;
import com.elnera.widget.RefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_reward_info)
public class RedBagRewardInfoActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.btn_back)
    private LinearLayout backButton;

    @ViewInject(R.id.title_view)
    private TextView titleView;

    @ViewInject(R.id.redpack_amount)
    private TextView amountView;

    @ViewInject(R.id.redpack_amount_unit)
    private TextView amountUnitView;

    @ViewInject(R.id.redpack_amount_label)
    private TextView amountLabelView;

    @ViewInject(R.id.record_count)
    private TextView countView;

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @ViewInject(R.id.reward_list)
    private ListView listView;

    private RedBagRewardAdapter adapter;

    ArrayList<RewardRecord> records = new ArrayList<>();

    /**
     * Page number, starting at 0 for the first request.
     */
    int page = 0;

    long totalAmount = 0;
    long totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText(getString(R.string.redbag_detail_title));
        initBackButton();
        loadPage(page);
    }

    /**
     * Besides setting the back button's click listener, this attaches the refresh and load-more
     * listeners and sets the adapter. onCreate runs it before loadPage, so the adapter exists
     * before the first reply.
     */
    @Override
    public void initBackButton() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new RedBagRewardRefreshListener(this));
        refreshLayout.setOnLoadListener(new RedBagRewardLoadMoreListener(this));
        adapter = new RedBagRewardAdapter(this);
        listView.setAdapter(adapter);
    }

    final void refreshSummary() {
        // A zero total shows the no-income text. The label becomes INVISIBLE and keeps its space,
        // while the unit becomes GONE.
        if (totalAmount == 0) {
            amountLabelView.setVisibility(View.INVISIBLE);
            amountUnitView.setVisibility(View.GONE);
            amountView.setText(R.string.no_redbag_income);
        }
        else {
            amountLabelView.setVisibility(View.VISIBLE);
            amountUnitView.setVisibility(View.VISIBLE);
            // Groups thousands, for example 1234567 becomes 1,234,567; the separator follows the
            // default locale.
            DecimalFormat decimalFormat = new DecimalFormat("###,###,###");
            String text = decimalFormat.format(totalAmount);
            amountView.setText(text);
        }

        // The count followed by the suffix string, for example "12" plus the suffix.
        countView.setText(new StringBuilder().append(String.valueOf(totalCount)).append(getString(R.string.text_suffix)));

        // Makes the list redraw from records.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_back:
                // The back button behaves like the system back key.
                onBackPressed();
                break;
        }
    }

    public void loadPage(int page) {
        EngineApi.requestRedDetails(this, page, new RedBagRewardCallback(RedBagRewardInfoActivity.this));
    }
}
