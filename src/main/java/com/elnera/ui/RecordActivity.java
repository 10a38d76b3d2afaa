/*
 * Shows three web pages built from EngineApi URLs in a pager. It opens on the page given by the
 * order extra and takes its title from titleIds at that index, with RecordPageListener attached
 * for later page changes.
 */
package com.elnera.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elnera.home.WebFragment;
import com.elnera.util.EngineApi;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_record)
public class RecordActivity extends BaseFragmentActivity {
    @ViewInject(R.id.record_pager)
    private ViewPager viewPager;

    private int currentTab;

    /**
     * Built when the fields are initialized, before onCreate, with this activity passed to the URL
     * builders.
     */
    private Fragment[] fragments = new Fragment[] { new WebFragment(EngineApi.buildFinishListUrl(this)),
                                                    new WebFragment(EngineApi.buildExchangeListUrl(this)),
                                                    new WebFragment(EngineApi.buildInviteUrl(this))
                                                };

    /**
     * Indexed by page, in the same order as fragments.
     */
    int[] titleIds = { R.string.user_tip4_title, R.string.user_tip5_title, R.string.user_tip6_title };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // order must be 0, 1 or 2 because it indexes titleIds; a missing extra opens page 0.
        currentTab = getIntent().getIntExtra("order", 0);

        viewPager.setAdapter(new RecordPagerAdapter(this, getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new RecordPageListener(this));
        viewPager.setCurrentItem(currentTab);
        setTitle(titleIds[currentTab]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.g.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.g.b(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
