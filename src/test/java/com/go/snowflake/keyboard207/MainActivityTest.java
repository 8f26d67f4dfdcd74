/*
 * Launches MainActivity through the package manager's launch intent, as the home screen would, and
 * checks its buttons, banner, push registration, ad error names and purchase handling. start and
 * open are shared with the other page tests: start fixes ANDROID_ID and builds the activity, and
 * open taps a button, lets the stubbed interstitial fail, and returns the intent of the page that
 * then opens. Because the ad stubs fail with no fill on each load, the page for each tested button
 * opens only after the failure toast.
 */
package com.go.snowflake.keyboard207;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.purchase.InAppPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app as the launcher does. */
	static MainActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		// A phone has an ANDROID_ID; Robolectric's host has none until one is set.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// This holds only while the manifest makes MainActivity the launcher entry.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Idling runs work posted during setup, such as the ad stubs' failure callbacks.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps a main-screen button and returns the page that it opens once the interstitial has failed. */
	static Intent open(MainActivity activity, int buttonId) {
		int toasts = ShadowToast.shownToastCount();
		activity.findViewById(buttonId).performClick();
		// Nothing starts on the tap itself: the page waits for the interstitial's result, which
		// the stub posts to the main looper.
		assertNull(shadowOf(activity).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		// The toast joins onAdFailedToLoad with ConfigApp.getErrorReason of code 3, which is No
		// fill.
		assertEquals("onAdFailedToLoad (No fill)", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity also removes the intent, so repeated open calls on one activity
		// each get their own page.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * For tests that need a fresh main screen before the tap.
	 */
	static Intent open(int buttonId) {
		return open(start(), buttonId);
	}

	@Test
	public void startShowsButtonsAndBannerAndRegistersForPush() {
		Application app = RuntimeEnvironment.getApplication();
		MainActivity activity = start();

		for (int id : new int[] { R.id.bt_choose_theme, R.id.bt_choose_wallpaper, R.id.bt_more_theme, R.id.bt_rate_app })
			assertTrue(activity.findViewById(id) instanceof Button);
		LinearLayout ads = activity.findViewById(R.id.LayoutAds);
		assertTrue(ads.getChildAt(0) instanceof AdView);

		// The first started service is the REGISTER request made during start, left queued because
		// nothing there consumes it.
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		// The sender extra is the comma-joined sender list, so equality with SENDER_ID means
		// exactly one sender is registered.
		assertEquals(GCMIntentService.SENDER_ID, register.getStringExtra("sender"));
		assertEquals("android-id-1", GCMIntentService.DEVICE_ID);
		assertEquals(app.getPackageName(), GCMIntentService.PACKAGE_NAME);
	}

	@Test
	public void buttonsOpenTheirPagesWhenTheInterstitialFails() {
		MainActivity activity = start();

		// All four taps go to the same activity; each open call has already taken the previous
		// page's intent.
		assertEquals(SelectTheme.class.getName(), open(activity, R.id.bt_choose_theme).getComponent().getClassName());
		assertEquals(ChangeWallpaper.class.getName(), open(activity, R.id.bt_choose_wallpaper).getComponent().getClassName());
		Intent more = open(activity, R.id.bt_more_theme);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"), more.getData());
		Intent rate = open(activity, R.id.bt_rate_app);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.go.snowflake.keyboard207"), rate.getData());
	}

	@Test
	public void errorReasonNamesTheFourCodesAndNothingElse() {
		assertEquals("Internal error", ConfigApp.getErrorReason(AdRequest.ERROR_CODE_INTERNAL_ERROR));
		assertEquals("Invalid request", ConfigApp.getErrorReason(AdRequest.ERROR_CODE_INVALID_REQUEST));
		assertEquals("Network Error", ConfigApp.getErrorReason(AdRequest.ERROR_CODE_NETWORK_ERROR));
		assertEquals("No fill", ConfigApp.getErrorReason(AdRequest.ERROR_CODE_NO_FILL));
		// Code 4, just past the four named codes, gives the empty string.
		assertEquals("", ConfigApp.getErrorReason(4));
	}

	@Test
	public void inAppPurchaseRecordsResolutionZero() {
		// A one-element array lets the anonymous class write the result; the -1 start shows
		// whether recordResolution ran at all.
		final int[] resolution = { -1 };
		start().onInAppPurchase(new InAppPurchase() {

			@Override
			public String getProductId() {
				return "theme.pack";
			}

			@Override
			public void recordResolution(int value) {
				resolution[0] = value;
			}
		});
		assertEquals(0, resolution[0]);
	}
}
