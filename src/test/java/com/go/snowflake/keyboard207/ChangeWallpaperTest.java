/*
 * Drives the wallpaper page in Robolectric. It opens ChangeWallpaper with the intent the main
 * screen's wallpaper button produces and checks the grid holds one item per file in the assets'
 * wallpaper folder. It then checks that set does nothing with no item picked, that picking moves
 * the yellow frame, and that set then installs the picked bitmap with a success toast. Last, back
 * finishes the activity.
 */
package com.go.snowflake.keyboard207;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeWallpaperTest {

	@Test
	public void chosenWallpaperBecomesTheSystemWallpaper() throws Exception {
		ChangeWallpaper activity = Robolectric.buildActivity(ChangeWallpaper.class,
				MainActivityTest.open(R.id.bt_choose_wallpaper)).setup().get();
		GridView grid = activity.findViewById(R.id.gvWallpaper);
		ListAdapter adapter = grid.getAdapter();
		assertEquals(activity.getAssets().list("wallpaper").length, adapter.getCount());
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
		// The grid, the set button, then the back button.
		ViewGroup root = (ViewGroup) grid.getParent();

		// The toast count is saved so the next step can show that set adds no toast.
		int toasts = ShadowToast.shownToastCount();
		root.getChildAt(1).performClick();
		assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals(toasts, ShadowToast.shownToastCount());

		// The arguments are view, position and id; a null view still reaches the grid's item-click
		// listener.
		grid.performItemClick(null, 1, 1);
		assertEquals(Color.YELLOW, frame(grid, 1));
		grid.performItemClick(null, 2, 2);
		assertEquals(Color.TRANSPARENT, frame(grid, 1));
		assertEquals(Color.YELLOW, frame(grid, 2));

		root.getChildAt(1).performClick();
		Bitmap wallpaper = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// assertSame checks identity, so a decoded copy of the same image would fail.
		assertSame(adapter.getItem(2), wallpaper);
		assertEquals("change wallpaper success", ShadowToast.getTextOfLatestToast());

		root.getChildAt(2).performClick();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Renders a fresh view for the position, with no recycled one, and reads its background
	 * colour; this relies on getView setting a ColorDrawable.
	 */
	private static int frame(GridView grid, int position) {
		return ((ColorDrawable) grid.getAdapter().getView(position, null, grid).getBackground()).getColor();
	}
}
