/*
 * Exercises GCMIntentService through the broadcast path a push arrives on. deliver sends the
 * intent with the app's package as category, idles the main looper so the receiver starts the
 * service, takes that start, and runs the service by hand. One test pushes twice and checks the
 * numbered notifications, their content intents and the vibration. The other registers against a
 * local PushServer and waits for the posted row, then stops the server and waits for the service's
 * NULL log. await polls because the results show up only after the service's worker thread is
 * done.
 */
package com.go.snowflake.keyboard207;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends the broadcast that the push cloud would send, and runs the service it starts. */
	private void deliver(Intent intent) {
		// Clearing first makes getNextStartedService return the start this broadcast caused, not
		// one left by an earlier step.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(intent.addCategory(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// Flags 0 and start id 1; an IntentService runs onHandleIntent on its own worker thread,
		// so callers then wait with await.
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Loops until done holds or ten seconds pass, sleeping 20 ms and idling the main looper
		// each round so work posted back to it runs; the assert after the loop fails the test on
		// timeout.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private Notification push(String title, String message, String packageApp) throws InterruptedException {
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		int count = shadowOf(manager).size();
		// Clearing makes getLatestWakeLock null until the service takes a new lock, so the wait
		// below ends only on this push's lock.
		ShadowPowerManager.clearWakeLocks();
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", title)
				.putExtra("message", message).putExtra("packageApp", packageApp));
		// The screen wakes last.
		await(() -> ShadowPowerManager.getLatestWakeLock() != null && ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(count + 1, shadowOf(manager).size());
		// Notifications are looked up by tag "test" and id count + 1: the first push has count 0
		// and id 1, the second count 1 and id 2.
		Notification notification = shadowOf(manager).getNotification("test", count + 1);
		assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(message, notification.extras.getString(Notification.EXTRA_TEXT));
		return notification;
	}

	@Test
	public void pushShowsANumberedNotificationThatOpensItsLinkOrStorePage() throws Exception {
		// A newer platform lists no running task of other apps, and here none of this one.
		Notification link = push("New theme", "Snow is falling", "https://example.com/theme");
		assertEquals(Uri.parse("https://example.com/theme"), shadowOf(link.contentIntent).getSavedIntent().getData());
		// The vibrator shadow reports the last vibration, 1000 ms.
		assertEquals(1000, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

		// An older phone lists the app's own task on top.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

		Notification store = push("Rate", "Rate this theme", "com.example.theme");
		assertEquals(Uri.parse("market://details?id=com.example.theme"),
				shadowOf(store.contentIntent).getSavedIntent().getData());
	}

	@Test
	public void registrationPostsTheDeviceToThePushServer() throws Exception {
		// Port 0 lets the system pick a free port, read back with getPort.
		PushServer server = new PushServer(0);
		ConfigApp.PUSH_SERVER = "http://127.0.0.1:" + server.getPort();
		// start sets ANDROID_ID to android-id-1 and launches MainActivity, which fills
		// GCMIntentService.DEVICE_ID, read on the next line.
		MainActivityTest.start();
		String deviceId = GCMIntentService.DEVICE_ID;

		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "token-1"));
		await(() -> server.rows.containsKey(deviceId));
		// The row is the device id, package name and registration id joined by tabs.
		assertEquals(deviceId + "\t" + app.getPackageName() + "\ttoken-1", server.rows.get(deviceId));

		// With the server gone there is no answer.
		server.stop();
		// With the server stopped the request cannot connect, so the test waits for the service to
		// log NULL under its tag.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "token-2"));
		await(() -> ShadowLog.getLogsForTag("GCM Tutorial::Service").stream().anyMatch(log -> "NULL".equals(log.msg)));
	}
}
