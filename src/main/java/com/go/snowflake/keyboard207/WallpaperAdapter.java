/*
 * Adapts an array of bitmaps to a grid, showing each in an ImageView. The one position chosen by
 * setSelect gets a yellow background, which shows as a frame around the image. setSelect only
 * records the position; the grid shows the change when it next asks for views.
 */
package com.go.snowflake.keyboard207;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows each wallpaper of ChangeWallpaper's grid; the selected one is framed.
 */
public class WallpaperAdapter extends BaseAdapter {

	private Context context;
	private Bitmap[] bitmap_list;
	/**
	 * -1 means nothing is selected, since no position equals it.
	 */
	private int select = -1;

	public WallpaperAdapter(Context context, Bitmap[] bitmap_list) {
		this.context = context;
		this.bitmap_list = bitmap_list;
	}

	public void setSelect(int position) {
		select = position;
	}

	@Override
	public int getCount() {
		return bitmap_list.length;
	}

	@Override
	public Object getItem(int position) {
		return bitmap_list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view may still hold another position's image and colour, so both are set on
		// every call; the transparent case is what clears an old frame.
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		imageView.setAdjustViewBounds(true);
		// The 8-pixel padding leaves a border of background visible around the image, which is
		// what draws the frame.
		imageView.setPadding(8, 8, 8, 8);
		imageView.setImageBitmap(bitmap_list[position]);
		// A yellow frame marks the selected wallpaper.
		imageView.setBackgroundColor(position == select ? Color.YELLOW : Color.TRANSPARENT);
		return imageView;
	}
}
