/*
 * Previews a local image: the intent's path extra is handed to LocalImageLoader, which shows it in
 * a TouchImageView that is titled with the previewpic string.
 */
package com.elnera.ui;

import android.os.Bundle;

import com.elnera.R;
import com.elnera.util.LocalImageLoader;
import com.elnera.widget.TouchImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_view_img)
public class ViewImgActivity extends BaseActivity {
	
	@ViewInject(R.id.imageView)
	private TouchImageView imageView;
	
	private String imagePath;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		
		setTitle(R.string.previewpic);
		
		// A missing extra gives a null path, which is passed to the loader unchanged.
		imagePath = getIntent().getStringExtra("path");
		LocalImageLoader.getInstance().displayImage(imagePath, imageView);
	}

}
