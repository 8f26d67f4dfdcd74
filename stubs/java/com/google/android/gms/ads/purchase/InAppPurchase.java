// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here.
package com.google.android.gms.ads.purchase;

public interface InAppPurchase {

	String getProductId();

	void recordResolution(int resolution);
}
