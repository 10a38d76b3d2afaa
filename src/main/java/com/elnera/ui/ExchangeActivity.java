/*
 * Exchange centre with a points label, two link texts and three tabs that swap fragments into the
 * R.id.webView container. Each tab click goes through switchTab. It replaces the container with a
 * new fragment and then calls updateTabIndicators, so one indicator shows. onCreate shows the
 * stored exchange value, fills tabIds and opens the first tab. refreshPoints re-reads the value
 * from AppPreferences and shows it again.
 */
package com.elnera.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import com.elnera.R;
import com.elnera.home.AlipayWithdrawFragment;
import com.elnera.home.DonateFragment;
import com.elnera.home.WithdrawFragment;
import com.elnera.util.AppPreferences;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

/**
 * @description 兑换中心
 *
 */
@ContentView(R.layout.activity_exchange)
public class ExchangeActivity extends BaseFragmentActivity {

    /**
     * 我的积分
     */
    @ViewInject(R.id.pointsText)
    private TextView pointsText;

    /**
     * 规则，兑换记录
     */
    @ViewInject(R.id.helpText)
    private TextView helpText;

    @ViewInject(R.id.contactText)
    private TextView contactText;

    @ViewInject(R.id.firstTab)
    private LinearLayout firstTab;

    @ViewInject(R.id.firstIndicator)
    private ImageView firstIndicator;

    @ViewInject(R.id.secondTab)
    private LinearLayout secondTab;

    @ViewInject(R.id.secondIndicator)
    private ImageView secondIndicator;

    @ViewInject(R.id.thirdTab)
    private LinearLayout thirdTab;

    @ViewInject(R.id.thirdIndicator)
    private ImageView thirdIndicator;

    /**
     * Reassigned to a fresh transaction on each switch, because a committed transaction cannot be
     * committed again.
     */
    private android.support.v4.app.FragmentTransaction fragmentTransaction;

    private ArrayList<Integer> tabIds = new ArrayList<Integer>();

    /**
     * 根据点击切换 Fragment
     */
    private void switchTab(int resourceId) {

      switch (resourceId) {

      case R.id.firstTab:

          // replace drops whatever fragment is in the container, so each tap builds a new fragment
          // and the previous one's state is lost.
          fragmentTransaction = getSupportFragmentManager().beginTransaction();
          fragmentTransaction.replace(R.id.webView, new AlipayWithdrawFragment()); //替换
          fragmentTransaction.commit();
          // Indicator ids, not tab ids, select the visibility case. A tab id would hit default and
          // leave the indicators as they were.
          updateTabIndicators(R.id.firstIndicator);

          break;

      case R.id.secondTab:

          fragmentTransaction = getSupportFragmentManager().beginTransaction();
          fragmentTransaction.replace(R.id.webView, new WithdrawFragment());
          fragmentTransaction.commit();
          updateTabIndicators(R.id.secondIndicator);

          break;

      case R.id.thirdTab:

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.webView, new DonateFragment());
        fragmentTransaction.commit();
        updateTabIndicators(R.id.thirdIndicator);

        break;

      default:
          break;
      }
    }

    /**
     * 根据点击设置Tab按钮显示状态
     */
    private void updateTabIndicators(int viewId) {

        // Each case sets all three indicators, the chosen one VISIBLE and the other two GONE, so
        // exactly one shows after any known id.
        switch (viewId) {

        case R.id.firstIndicator:

            secondIndicator.setVisibility(View.GONE);
            firstIndicator.setVisibility(View.VISIBLE);
            thirdIndicator.setVisibility(View.GONE);

            break;

        case R.id.secondIndicator:

            secondIndicator.setVisibility(View.VISIBLE);
            firstIndicator.setVisibility(View.GONE);
            thirdIndicator.setVisibility(View.GONE);

            break;

        case R.id.thirdIndicator:

            secondIndicator.setVisibility(View.GONE);
            firstIndicator.setVisibility(View.GONE);
            thirdIndicator.setVisibility(View.VISIBLE);

            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle(R.string.title_activity_score);

        secondTab.setOnClickListener(this);
        firstTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);

        contactText.setOnClickListener(this);
        helpText.setOnClickListener(this);

        // getExchange yields a String (BfExchangeActivity also puts it into a String map), so
        // setText shows it as text rather than treating it as a resource id.
        pointsText.setText(getSettings().getExchange());

        // Cleared before filling, so the list holds exactly the three tab ids.
        tabIds.clear();
        tabIds.add(R.id.firstTab);
        tabIds.add(R.id.secondTab);
        tabIds.add(R.id.thirdTab);

        // Opens the first tab at start so the container is not left empty.
        switchTab(R.id.firstTab);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Runs each time the fragments resume, after their views exist, and moves focus to the
        // points label.
        pointsText.requestFocus();
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {
        case R.id.helpText:

            // helpText opens the rule page, and contactText below opens the exchange list.
            SystemUtils.openWebPage(this, getString(R.string.title_exchange_rule), EngineApi.buildGoAheadUrl(this));
            break;

        case R.id.contactText:

            SystemUtils.openWebPage(this, getString(R.string.title_exchange_list), EngineApi.buildExchangeListUrl(this));
            break;

        case R.id.firstTab:

            switchTab(R.id.firstTab);
            break;

        case R.id.secondTab:

            switchTab(R.id.secondTab);
            break;

        case R.id.thirdTab:

          switchTab(R.id.thirdTab);
          break;

        default:
            break;
        }
    }

    public void refreshPoints() {
        // Reads the exchange value from AppPreferences, the same getter that BfExchangeActivity
        // uses for its credits parameter.
        pointsText.setText(AppPreferences.getInstance(this).getExchange());
    }

}
