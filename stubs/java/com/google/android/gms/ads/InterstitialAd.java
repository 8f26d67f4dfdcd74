// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: it loads as AdView does,
// failing with no fill, and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.purchase.InAppPurchaseListener;

public class InterstitialAd {

	private AdView adView;

	public InterstitialAd(Context context) {
		adView = new AdView(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		adView.setAdListener(adListener);
	}

	public void setInAppPurchaseListener(InAppPurchaseListener inAppPurchaseListener) {
	}

	public void loadAd(AdRequest adRequest) {
		adView.loadAd(adRequest);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
