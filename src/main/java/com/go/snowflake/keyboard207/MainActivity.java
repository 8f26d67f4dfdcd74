/*
 * Home screen with four buttons that lead to theme selection, wallpaper selection and two store
 * pages, with ads shown throughout. onCreate hands the device id and package name to
 * GCMIntentService, registers for push messages, and starts a handler loop that reloads the banner
 * every ConfigApp.TIME_CHANGE_ADS ms. A button click does not navigate at once: it loads an
 * interstitial, and nextPage runs only after the ad fails to load or is closed, with the clicked
 * view carried through the listener. onDestroy stops the banner loop and releases the ad view.
 */
package com.go.snowflake.keyboard207;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.purchase.InAppPurchase;
import com.google.android.gms.ads.purchase.InAppPurchaseListener;

public class MainActivity extends Activity implements InAppPurchaseListener, View.OnClickListener {

	/**
	 * Name of the shared preferences file that SelectTheme writes the chosen theme number into;
	 * VALUE below is the key.
	 */
	public static String THEME="THEME";
	public static String VALUE="VALUE";

	private AdView adView;
	private InterstitialAd interstitialAd;
	Handler mHandler;
	Runnable run;

	private Button bt_choose_theme,bt_choose_wallpaper,bt_more_theme,bt_rate_app;
	private static final String LOG_TAG = "BannerAdListener";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The statics are set before registering so that GCMIntentService.onRegistered can post
		// them along with the token.
		GCMIntentService.DEVICE_ID=Utils.getDeviceId(this);
		GCMIntentService.PACKAGE_NAME=Utils.getPackageName(this);
		GCMRegistrar.register(this,GCMIntentService.SENDER_ID);

		bt_choose_theme = (Button) findViewById(R.id.bt_choose_theme);
		bt_choose_wallpaper = (Button) findViewById(R.id.bt_choose_wallpaper);
		bt_more_theme = (Button) findViewById(R.id.bt_more_theme);
		bt_rate_app = (Button) findViewById(R.id.bt_rate_app);

		bt_choose_theme.setOnClickListener(this);
		bt_choose_wallpaper.setOnClickListener(this);
		bt_more_theme.setOnClickListener(this);
		bt_rate_app.setOnClickListener(this);

		// Create an ad.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ConfigApp.AD_UNIT_ID);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(ConfigApp.AD_UNIT_ID_INTERSTITIAL);

		mHandler = new Handler();
		// Reloads the banner, then reposts itself, so with 15000 ms it runs at 0, 15, 30 s and so
		// on until onDestroy removes it.
		run = new Runnable() {

			@Override
			public void run() {
				BannerAds();

				mHandler.postDelayed(run, ConfigApp.TIME_CHANGE_ADS);
			}
		};
		mHandler.post(run);
	}

	private void BannerAds() {
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d(LOG_TAG, "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = "onAdFailedToLoad: "
						+ ConfigApp.getErrorReason(errorCode);
				Log.d(LOG_TAG, message);
			}

			@Override
			public void onAdOpened() {
				Log.d(LOG_TAG, "onAdOpened");
			}

			@Override
			public void onAdClosed() {
				Log.d(LOG_TAG, "onAdClosed");
			}

			@Override
			public void onAdLeftApplication() {
				Log.d(LOG_TAG, "onAdLeftApplication");
			}
		});

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LinearLayout layout = (LinearLayout) findViewById(R.id.LayoutAds);
		// Each tick re-adds the same adView. Clearing the layout first detaches it, since adding a
		// view that still has a parent throws.
		layout.removeAllViews();
		layout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
						"INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	public void loadInterstitial(final View v) {
		// Request ad specifying the test devices.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
						"INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		// A new listener capturing v is set on each click, so the latest click decides where
		// nextPage goes.
		interstitialAd.loadAd(adRequest);

		// Set the InAppPurchaseListener.
		interstitialAd.setInAppPurchaseListener(this);

		// Set the AdListener.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Shows the ad as soon as it loads, and navigation then waits for onAdClosed.
				showInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = String.format(
						"onAdFailedToLoad (%s)",
						ConfigApp.getErrorReason(errorCode));
				Toast.makeText(MainActivity.this, message,
						Toast.LENGTH_SHORT).show();
				// A failed load still navigates, so the button works without ads.
				nextPage(v);
			}

			@Override
			public void onAdClosed() {
				nextPage(v);
			}
		});

	}

	/**
	 * Shows the interstitial ad if it is loaded. Otherwise logs that it was not ready.
	 */
	public void showInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
		}
	}

	@Override
	public void onInAppPurchaseRequested(InAppPurchase inAppPurchase) {

	}

	/**
	 * Logs the in-app purchase and records its resolution.
	 */
	@Override
	public void onInAppPurchase(InAppPurchase inAppPurchase) {

		String message = String.format("onInAppPurchase. Product Id: %s",
				inAppPurchase.getProductId());
		Log.d(LOG_TAG, message);

		inAppPurchase.recordResolution(0);

	}
	private void nextPage(View v){
		// Matches v against the four buttons by identity, and any other view leads nowhere.
		if(v.equals(bt_choose_theme)){
			Intent intent=new Intent(MainActivity.this,SelectTheme.class);
			startActivityForResult(intent, 0);

		}
		else if(v.equals(bt_choose_wallpaper)){
			Intent intent=new Intent(MainActivity.this,ChangeWallpaper.class);
			startActivityForResult(intent, 0);
		}
		else if(v.equals(bt_more_theme)){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
			startActivity(browserIntent);
		}
		else if(v.equals(bt_rate_app)){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.go.snowflake.keyboard207"));
			startActivity(browserIntent);
		}
	}

	@Override
	public void onClick(View v) {
		// Every button routes here, so each navigation is preceded by an interstitial load.
		loadInterstitial(v);
	}



	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		// The ad is paused before super.onPause, mirroring onResume, which resumes it after super.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// Removing the callback before destroying the ad view keeps a pending tick from loading
		// into a destroyed view.
		if(mHandler != null)
			mHandler.removeCallbacks(run);
		if(run != null)
			run = null;
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	} 
}
