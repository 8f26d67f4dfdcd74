package com.go.snowflake.keyboard207;

import com.google.android.gms.ads.AdRequest;

public class ConfigApp {

	/**
	 * Both IDs are placeholders and must be replaced with real ad unit IDs before ads are served.
	 */
	public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT";
	public static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT";
	/**
	 * Placeholder address of the push server that GCMIntentService posts device details to.
	 */
	public static String PUSH_SERVER = "https://push.example";
	public static int KEYBOARDSTYLE = R.style.theme_1;
	
	/**
	 * Banner refresh interval in milliseconds: 15000 means a new request every 15 seconds.
	 */
	public static final int TIME_CHANGE_ADS=15000;
	
	/**
	 * Converts an int error code from an AdListener callback to a human readable
	 * string describing the error.
	 *
	 * @param errorCode int error code from {@link AdListener#onAdFailedToLoad(int)} callback.
	 * @return human readable string describing the error.
	 */
	public static String getErrorReason(int errorCode) {
		// Codes outside the four cases fall through and yield an empty string.
		String errorReason = "";
		switch(errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}
}
