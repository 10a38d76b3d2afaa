/*
 * Shows guide images in a ViewPager, one full-size ImageView per drawable. Tapping an image moves
 * to the next page, and tapping the last one closes the screen. onCreate builds the views before
 * binding clicks, since bindImageClicks walks the imageViews list. It then stores showdirect as
 * false in settings.
 */
package com.elnera.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import com.elnera.R;

@ContentView(R.layout.activity_direct)
public class DirectActivity extends BaseActivity {

	@ViewInject(R.id.viewPager)
	private ViewPager viewPager;

	/**
	 * 引导图片资源
	 */
	private int[] imageResIds = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4 };

	/**
	 * 引导图片视图
	 */
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

	private void bindImageClicks() {
		for (int i = 0; i < imageViews.size(); i++) {
			imageViews.get(i).setOnClickListener(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		createImageViews();

        viewPager.setAdapter(new DirectPagerAdapter(this));
		bindImageClicks();

		// 不必再显示引导页
		getSettings().putBoolean("showdirect", false);
	}

	/**
	 * 此处创建所有页面的图片，以便为图片添加点击事件跳转页面
	 */
	public void createImageViews() {
		for (int i = 0; i < imageResIds.length; i++) {
			ImageView imageView = new ImageView(this);

			// The array index becomes the view id, and onClick's cases 0 to 3 match on it. A fifth
			// image would fall to default and do nothing when tapped.
			imageView.setId(i);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setImageResource(imageResIds[i]);

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			imageViews.add(imageView);
		}
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		switch (v.getId()) {
		case 0:
			viewPager.setCurrentItem(1);
			break;
		case 1:
			viewPager.setCurrentItem(2);
			break;
		case 2:
			viewPager.setCurrentItem(3);
			break;
		case 3:
			finish();
			break;
		default:
			break;
		}
	}

}
