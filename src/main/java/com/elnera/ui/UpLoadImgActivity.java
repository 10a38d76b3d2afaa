/*
 * Lets the user submit proof for a task: a description, shown only when the task has a remark that
 * then becomes the hint, and picked images in a grid when TaskManager.isTaskClaimable allows it.
 * The picked image's path is stored by onActivityResult. onResume then moves it into imagePaths
 * and refreshes the grid, so the add happens when the screen returns to the front. Submit checks
 * the required fields and asks for confirmation; UploadConfirmListener is given the description,
 * and uploadTask sends the paths, task ID and description through EngineApi.
 */
package com.elnera.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.elnera.adapter.ImageListAdapter;
import com.elnera.model.DataTask;
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.LogUtil;
import com.elnera.util.TaskManager;

import java.io.File;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 任务审核页面
 * 
 */
@ContentView(R.layout.activity_upload_img)
public class UpLoadImgActivity extends BaseActivity {
	@ViewInject(R.id.submit_layout)
	private LinearLayout submitLayout;
	@ViewInject(R.id.desc_input)
	private EditText descInput;
	@ViewInject(R.id.image_grid)
	private GridView imageGrid;

	ImageListAdapter imageAdapter;

	private String imagePath;

	/**
	 * Read from the "task" extra. onCreate, onClick and uploadTask dereference it, so the extra
	 * must be present.
	 */
	private DataTask task;

	private final int maxImages = 1;

	ArrayList<String> imagePaths = new ArrayList<String>();

	/**
	 * Asks before deleting the grid image at the given position. UploadDeleteListener receives
	 * that position.
	 */
	protected void showChoiceDialog(final int position) {
		DialogHelper.showTitledChoice(this, this.getString(R.string.title_notice),
				this.getString(R.string.tip_upload_delete), this.getString(R.string.txt_confirm),
				this.getString(R.string.notice_cancel), new UploadDeleteListener(this, position),
				new UploadCancelListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks leave imagePath unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1) {
			Uri selectedImage = data.getData();
			LogUtil.debug("selectedImage=" + selectedImage.getPath());
			// If the URI's path is a real file, it is used directly. Otherwise the media store's
			// DATA column is queried; a null or empty cursor leaves imagePath unset.
			File file = new File(selectedImage.getPath());
			if (file.exists()) {
				this.imagePath = selectedImage.getPath();
			} else {
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
						this.imagePath = cursor.getString(columnIndex);
					}
					cursor.close();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setTitle(R.string.title_upload);
		this.task = (DataTask) this.getIntent().getSerializableExtra("task");
		this.imageAdapter = new ImageListAdapter(this, imagePaths);
		this.imageGrid.setAdapter(imageAdapter);

		this.submitLayout.setOnClickListener(this);
		if (TextUtils.isEmpty(this.task.getRemark())) {
			this.descInput.setVisibility(View.GONE);
		} else {
			this.descInput.setVisibility(View.VISIBLE);
			this.descInput.setHint(this.task.getRemark());
		}

		if (TaskManager.getInstance(this).isTaskClaimable(task)) {
			this.imageGrid.setVisibility(View.VISIBLE);
		} else {
			this.imageGrid.setVisibility(View.GONE);
		}
		this.imageGrid.setOnItemClickListener(new UploadItemClickListener(this));
		this.imageGrid.setOnItemLongClickListener(new UploadItemLongClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs after onActivityResult when returning from the picker. Resetting imagePath to
		// null means each picked path is added only once.
		if (this.imagePath != null) {
			imagePaths.add(this.imagePath);
			this.imageAdapter.notifyDataSetChanged();
			this.imagePath = null;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit_layout:
			String desc = descInput.getText().toString();
			// The description is required only when the task has a remark, and an image only when
			// the task is claimable.
			if (!TextUtils.isEmpty(task.getRemark()) && TextUtils.isEmpty(desc)) {
				this.showLongToast(this.getString(R.string.warning_empty_desc));
				return;
			}
			if (TaskManager.getInstance(this).isTaskClaimable(task) && imagePaths.size() == 0) {
				this.showLongToast(this.getString(R.string.warning_empty_image));
				return;
			}
			DialogHelper.showTitledChoice(this, this.getString(R.string.title_upload_confirm),
					this.getString(R.string.tip_upload_notice), this.getString(R.string.txt_confirm),
					this.getString(R.string.notice_cancel), new UploadConfirmListener(this, desc),
					new UploadDismissListener(this));
			break;
		}
	}

	/**
	 * Shows the loading dialog and uploads every collected path with the task ID and description.
	 * UploadCallback handles the result.
	 */
	public void uploadTask(Context context, String desc) {
		this.showLoadingDialog();
		EngineApi.uploadAuditInfo(this, imagePaths, String.valueOf(this.task.getId()), desc, new UploadCallback(this));
	}

}
