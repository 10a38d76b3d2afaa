/*
 * Wraps one shared image loader with lazily built display options. The first getImageLoader call
 * initialises the loader with the library's default configuration and fills the three option sets.
 * Every display or stop call goes through getImageLoader, so that setup happens before first use.
 * The public option fields stay null until then, so callers passing them to
 * displayImageWithOptions must trigger setup first.
 */
package com.elnera.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.elnera.R;

public class ImageLoaderHelper {

	/** 圆角图片显示Options */
	public static DisplayImageOptions roundedOptions;

	/** 精确大小图片显示Options */
	public static DisplayImageOptions exactOptions;

	/** 默认图片显示Options */
	public static DisplayImageOptions defaultOptions;

	private static ImageLoader imageLoader;

	/**
	 * Rounded options show a placeholder while loading, downsample by powers of two and round
	 * corners with radius 10. Exact options scale to the exact target size and cache only on disk.
	 */
	private static void initOptions(Context context) {
		roundedOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_round)
				.showImageForEmptyUri(R.drawable.default_image).cacheInMemory()
				.cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		exactOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image).cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY).build();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_round)
				.showImageForEmptyUri(R.drawable.default_image).cacheInMemory()
				.cacheOnDisc().build();
	}

	public static void displayRoundedImage(String imageUrl, ImageView imageView,
			Context context) {
		getImageLoader(context).displayImage(imageUrl, imageView, roundedOptions);
	}

	public static void displayImageWithOptions(String imageUrl,
			ImageView imageView, Context context, DisplayImageOptions options, ImageLoadingListener listener) {
		getImageLoader(context).displayImage(imageUrl, imageView, options, listener);
	}
	
	public static ImageLoader getImageLoader(Context context) {
		// Null only before the first call, because initOptions assigns it; later calls skip setup.
		if (imageLoader == null) {
			initOptions(context);
		}
		return imageLoader;
	}

	public static void stopLoading(Context context) {
		getImageLoader(context).stop();
	}
}
