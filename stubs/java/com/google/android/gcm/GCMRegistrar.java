// Stand-in for the push client library, which no registry here serves. The push cloud itself is
// not rebuilt: whatever answers the request sends the REGISTRATION broadcast.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class GCMRegistrar {

	/**
	 * Asks the push service to register this app for the given senders.
	 */
	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.putExtra("sender", TextUtils.join(",", senderIds));
		context.startService(intent);
	}
}
