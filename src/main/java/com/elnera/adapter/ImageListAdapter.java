/*
 * Shows a list of image paths plus one trailing cell. Each path's image is loaded into its cell
 * through LocalImageLoader, and the cell after the last image shows an add button. A new view is
 * inflated for every position, so no view holder is kept.
 */
package com.elnera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnera.R;
import com.elnera.util.LocalImageLoader;
import com.elnera.util.QueueOrder;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {

	private ArrayList<String> imageUrls = new ArrayList<String>();
	private Context context;
	public ImageListAdapter(Context context, ArrayList<String> imageUrls) {
		super();
		this.context = context;
		this.imageUrls = imageUrls; 
	}

	@Override
	public int getCount() {
		// One extra cell holds the add button; with an empty list the count is 1 and only that
		// cell shows.
		return imageUrls.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_image,
				null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_pic);
		// the extra cell after the images shows the add button
		if (position == imageUrls.size()) {
			imageView.setImageResource(R.drawable.bg_fb_add);
		}else {
			LocalImageLoader.getInstance(3, QueueOrder.LIFO).displayImage(imageUrls.get(position), imageView);
		}

		return view;
	}

}
