/*
 * Shows two inflated guide pages in a ViewPager, with a start button on the second page. The
 * button's click goes to a GuideStartClickListener built with this activity. Both pages are
 * inflated first, because the button lookup searches secondPage. The pages list is filled before
 * the adapter is attached.
 */
package com.elnera.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {

	@ViewInject(R.id.guide_points_content)
	private ViewPager viewPager;
	private ImageButton startButton;

	private View firstPage;
	private View secondPage;

	List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		firstPage = LayoutInflater.from(this).inflate(R.layout.page_guide1,
				null);
		secondPage = LayoutInflater.from(this).inflate(R.layout.page_guide2,
				null);

		initStartButton();
		setStartClick();

		pages.add(firstPage);
		pages.add(secondPage);

		viewPager.setAdapter(new GuidePagerAdapter(this));
	}

	/**
	 * 初始化开启按钮
	 */
	public void initStartButton() {
		// Searched in secondPage, not the activity content view, because the button belongs to the
		// inflated page layout.
		startButton = (ImageButton) secondPage
				.findViewById(R.id.imageButton_start);
	}

	/**
	 * 开启按钮的Click事件
	 */
	public void setStartClick() {
		startButton.setOnClickListener(new GuideStartClickListener(this));
	}

}
