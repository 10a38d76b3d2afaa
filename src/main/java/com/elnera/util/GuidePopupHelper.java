/*
 * Builds and shows a full-screen, two-page guide popup. It inflates a pager layout and two copies
 * of one page layout. Each page gets an icon plus the first or second entry of the guide title and
 * hint arrays. The pager is wired to GuidePagerAdapter and to GuidePageChangeListener with two
 * indicator dots. Two views in the popup dismiss it, and a third gets a listener that does
 * nothing.
 */
package com.elnera.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnera.R;

/**
 * PopupWindow帮助类
 */
public class GuidePopupHelper {

	@SuppressLint("InflateParams")
	public static void showGuidePopup(Context context, View view) {
		View popupContent = LayoutInflater.from(context).inflate(
				R.layout.view_pager, null);
		View viewPage01 = LayoutInflater.from(context).inflate(
				R.layout.view_page, null);
		View viewPage02 = LayoutInflater.from(context).inflate(
				R.layout.view_page, null);

		ViewPager viewPager = (ViewPager) popupContent
				.findViewById(R.id.viewPager);
		// Both arrays must hold at least two entries, because the pages read indexes 0 and 1.
		String[] titles = context.getResources().getStringArray(
				R.array.guide_title);
		String[] hints = context.getResources().getStringArray(
				R.array.guide_hint);

		((ImageView) viewPage01.findViewById(R.id.guide_icon))
				.setImageResource(R.drawable.img_column1);
		((TextView) viewPage01.findViewById(R.id.guide_title)).setText(titles[0]);
		((TextView) viewPage01.findViewById(R.id.guide_hint)).setText(hints[0]);

		((ImageView) viewPage02.findViewById(R.id.guide_icon))
				.setImageResource(R.drawable.img_column2);
		((TextView) viewPage02.findViewById(R.id.guide_title)).setText(titles[1]);
		((TextView) viewPage02.findViewById(R.id.guide_hint)).setText(hints[1]);

		TextView closeButton = (TextView) popupContent
				.findViewById(R.id.close_textview);
		View[] views = new View[] { viewPage01, viewPage02 };
		// The order here must match the page order in views, since the page listener marks dots by
		// page index.
		ImageView[] imageViews = new ImageView[] {
				(ImageView) popupContent.findViewById(R.id.indicater_view1),
				(ImageView) popupContent.findViewById(R.id.indicater_view2) };

		// 创建PopupWindow对象
		PopupWindow popupWindow = new PopupWindow(popupContent,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		// 设置ViewPager的页面和翻页监听
		viewPager.setOffscreenPageLimit(views.length);
		// Pages, dots and array indexes must all grow together if a page is added; this adapter
		// gets its count from views alone.
		viewPager.setAdapter(new GuidePagerAdapter(views));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(imageViews));
		viewPager.setCurrentItem(0);

		// 设置各按钮的点击事件
		closeButton.setOnClickListener(new PopupDismissListener(popupWindow));
		popupContent.findViewById(R.id.sub_textview).setOnClickListener(
				new PopupDismissListener(popupWindow));
		// Setting a click listener makes this view clickable, so taps on it are consumed instead
		// of reaching views behind it; the listener does nothing.
		popupContent.findViewById(R.id.popup_window_close)
				.setOnClickListener(new NoOpClickListener());

		// 设置PopupWindow窗口的属性
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(null);
		// 显示PopupWindow窗口
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

}
