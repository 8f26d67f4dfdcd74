package com.go.snowflake.keyboard207;

import android.content.Context;
import android.provider.Settings;

public class Utils {

	/**
	 * The device's Settings.Secure.ANDROID_ID, sent to the push server as deviceId.
	 */
	public static String getDeviceId(Context context) {
		// Gives null where no ANDROID_ID is set, as on a Robolectric host (see
		// MainActivityTest.start).
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
