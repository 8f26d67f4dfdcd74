/*
 * Checks the theme page. Opened from the main screen, each of the four theme buttons stores its
 * number under MainActivity.VALUE in the THEME preferences and shows a success toast, and back
 * finishes the page. The second test builds the page on its own and checks that the banner is
 * added again every ConfigApp.TIME_CHANGE_ADS until the activity is destroyed.
 */
package com.go.snowflake.keyboard207;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectThemeTest {

	@Test
	public void themeButtonsStoreTheirNumberAndBackFinishes() {
		ActivityController<SelectTheme> controller = Robolectric.buildActivity(SelectTheme.class,
				MainActivityTest.open(R.id.bt_choose_theme)).setup();
		SelectTheme activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences preferences = activity.getSharedPreferences(MainActivity.THEME, Context.MODE_PRIVATE);
		// Nothing is stored before a tap, so the first tap is seen writing the value.
		assertFalse(preferences.contains(MainActivity.VALUE));

		// Four theme buttons, the back button, then the banner row.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Child theme - 1 is theme button theme: tapping child 0 stores 1 and child 3 stores 4.
		for (int theme = 1; theme <= 4; theme++) {
			buttons.getChildAt(theme - 1).performClick();
			assertEquals(theme, preferences.getInt(MainActivity.VALUE, 0));
			assertEquals("Change Theme Success.", ShadowToast.getTextOfLatestToast());
		}
		// Child 4, right after the four themes, is the back button.
		buttons.getChildAt(4).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerRefreshesUntilDestroyed() {
		ActivityController<SelectTheme> controller = Robolectric.buildActivity(SelectTheme.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout ads = controller.get().findViewById(R.id.LayoutAds);
		assertTrue(ads.getChildAt(0) instanceof AdView);

		// Emptying the row and then idling one refresh period shows the timer puts a view back.
		ads.removeAllViews();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConfigApp.TIME_CHANGE_ADS));
		assertEquals(1, ads.getChildCount());

		controller.destroy();
		ads.removeAllViews();
		// After destroy the refresh no longer adds a view, so the row stays empty.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConfigApp.TIME_CHANGE_ADS));
		assertEquals(0, ads.getChildCount());
	}
}
