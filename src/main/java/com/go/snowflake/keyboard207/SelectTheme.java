/*
 * Lets the user pick one of four themes and stores the choice as a number from 1 to 4 in the THEME
 * preferences, while a banner ad reloads every ConfigApp.TIME_CHANGE_ADS ms. onCreate starts a
 * handler loop that calls BannerAds and reposts itself, and onDestroy removes it before destroying
 * the ad view. The selectThemeN methods each write their number through setTheme and confirm with
 * a toast.
 */
package com.go.snowflake.keyboard207;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SelectTheme extends Activity {

	private AdView adView;
	Handler mHandler;
	Runnable run;
	private static final String LOG_TAG = "BannerAdListener";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_theme);
		
		// Create an ad.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ConfigApp.AD_UNIT_ID);
		
		mHandler = new Handler();
		// Runs BannerAds at once and then every 15000 ms, for example at 0, 15 and 30 s, until
		// onDestroy removes it.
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
		// Set an AdListener.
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
		// Detaches the adView added on the previous tick so it can be added again without a parent
		// conflict.
		layout.removeAllViews();
		layout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
				"INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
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
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// Stops the reload loop first so no pending tick touches the ad view after destroy.
		if(mHandler != null)
			mHandler.removeCallbacks(run);
		if(run != null)
			run = null;
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Overrides Activity.setTheme, so on this activity the int is saved as a theme number under
	 * MainActivity.VALUE instead of applying a style resource. The commit call writes
	 * synchronously before returning.
	 */
	@Override
	public void setTheme(int value) {
		SharedPreferences sharedPreferences=getSharedPreferences(MainActivity.THEME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putInt(MainActivity.VALUE, value);
		editor.commit();
	}

	/**
	 * Stores 1 and confirms with a toast. selectTheme2 to selectTheme4 do the same with 2, 3 and
	 * 4, and take a View so they can serve as click handlers.
	 */
	public void selectTheme1(View v){
		setTheme(1);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}

	public void selectTheme2(View v){
		setTheme(2);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}

	public void selectTheme3(View v){
		setTheme(3);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}

	public void selectTheme4(View v){
		setTheme(4);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}

	public void clickBack(View v){
		finish();
	}
}
