/*
 * Shows three kinds of popup: a loading indicator, an image viewer and a notice with two buttons.
 * All three are shown in one inner Dialog built with MyDialogStyle in the constructor, not in this
 * Dialog itself. Each show method sets new content on that same inner dialog, so a later call
 * replaces what an earlier one displayed. The package's click listeners reach the inner dialog and
 * the context through the package-private fields, to dismiss it or to write preferences.
 */
package com.elnera.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnera.R;

/**
 * 对话框帮助类
 */
@SuppressLint("InflateParams")
public class CustomDialog extends Dialog {

	Dialog dialog;

	Context context;

	public CustomDialog(Context context) {
		super(context);
		this.context = context;
		this.dialog = new Dialog(context, R.style.MyDialogStyle);
	}

	/**
	 * 显示读取数据的Dialog
	 */
	public Dialog showLoadingDialog() {
		// Cancelable, so the back key dismisses it; callers keep the returned dialog to dismiss it
		// when loading ends.
		dialog.setContentView(R.layout.loading_dialog);
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 图片显示
	 */
	public void showImage(String text, Bitmap bitmap) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.image_dialog, null);
		TextView pageNum = (TextView) mView.findViewById(R.id.page_textview);
		ImageView imageView = (ImageView) mView.findViewById(R.id.image_view);

		pageNum.setText(text);
		imageView.setImageBitmap(bitmap);
		dialog.addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		dialog.setCancelable(true);

		View cancelButton = mView.findViewById(R.id.confirm_button);
		// The confirm button dismisses the dialog and recycles this bitmap, so the caller must not
		// draw the bitmap afterwards.
		cancelButton.setOnClickListener(new BitmapDialogClickListener(this,
				bitmap));
		dialog.setContentView(mView);
		dialog.show();
	}

	/**
	 * 公告提示信息框
	 */
	public void showOptions() {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.option_dialog, null);
		dialog.setTitle(R.string.notice_title);

		View unNoticeButton = mView
				.findViewById(R.id.un_confirm_button);
		// This button clears the notice preference before it dismisses; the confirm button below
		// only dismisses.
		unNoticeButton.setOnClickListener(new NoticeDismissClickListener(this));

		View cancelButton = mView.findViewById(R.id.confirm_button);
		cancelButton.setOnClickListener(new DialogDismissClickListener(this));

		dialog.setContentView(mView);
		dialog.show();
	}

}
