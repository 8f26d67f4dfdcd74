// Stand-in for the push client library, which no registry here serves.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Dispatches the push intents that GCMBroadcastReceiver hands on.
 */
public abstract class GCMBaseIntentService extends IntentService {

	/**
	 * The sender ids are ignored in this stub, whereas the push client library's own service keeps
	 * them.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent.getAction();
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			String registrationId = intent.getStringExtra("registration_id");
			String unregistered = intent.getStringExtra("unregistered");
			if (registrationId != null)
				onRegistered(context, registrationId);
			else if (unregistered != null)
				onUnregistered(context, unregistered);
			else
				onError(context, intent.getStringExtra("error"));
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			onMessage(context, intent);
		}
	}
}
