/*
 * Shows every image in the assets wallpaper folder in a grid, lets the user pick one, and sets it
 * as the device wallpaper. onCreate decodes all images up front through listAssetFiles and
 * getBitmapFromAsset. The grid's click listener records the chosen bitmap in wall_select, which
 * changeWallpaper later applies.
 */
package com.go.snowflake.keyboard207;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class ChangeWallpaper extends Activity {

	/**
	 * Prefix for asset paths. It must name the same folder that onCreate passes to listAssetFiles,
	 * because listing returns bare file names without the folder.
	 */
	private static String FOLDER_NAME = "wallpaper/";

	Bitmap wall_select;
	GridView gvWallpaper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_wallpaper);

		gvWallpaper=(GridView) findViewById(R.id.gvWallpaper);
		final Bitmap bitmap_list[] = listAssetFiles("wallpaper");
		if (bitmap_list!=null) {
			final WallpaperAdapter adapter = new WallpaperAdapter(this, bitmap_list);
			gvWallpaper.setAdapter(adapter);
			gvWallpaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Indexes the same array that was handed to the adapter, so the grid position
					// picks the matching bitmap.
					wall_select=bitmap_list[position];
					adapter.setSelect(position);
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
	private Bitmap getBitmapFromAsset(String strName){
		AssetManager assetManager = getAssets();

		InputStream istr=null;
		try {
			istr = assetManager.open(FOLDER_NAME+strName);
		} catch (IOException e) {
			e.printStackTrace();
		}  
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			if (istr != null) istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;  
	}

	private Bitmap[] listAssetFiles(String path)  {
		Bitmap image_list[]=null;
		try {
			String [] path_list= getAssets().list(path);
			// An empty folder leaves image_list null, so onCreate installs no adapter and the grid
			// stays empty.
			if(path_list.length>0)
			{
				image_list=new Bitmap[path_list.length];
				for(int i=0;i<path_list.length;i++)
				{
					// Each file is decoded in full up front, and an entry can be null when the
					// asset does not decode.
					image_list[i]=getBitmapFromAsset(path_list[i]);
				}
			}
		} catch (IOException e) {
			return image_list;
		}
		return image_list;
	}


	public void changeWallpaper(View v){
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
		// Without a selection the call does nothing, and no toast is shown.
		if(wall_select!=null)
		{
			try {
				myWallpaperManager.setBitmap(wall_select);
				Toast.makeText(this, "change wallpaper success", Toast.LENGTH_SHORT).show();
			} catch (IOException e) { 
				e.printStackTrace();
			}
		}
	}

	public void clickBack(View v){
		finish();
	}	

}
