// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here.
package com.google.android.gms.ads.purchase;

public interface InAppPurchaseListener {

	void onInAppPurchaseRequested(InAppPurchase inAppPurchase);

	void onInAppPurchase(InAppPurchase inAppPurchase);
}
