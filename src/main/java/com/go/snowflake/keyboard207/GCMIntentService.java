package com.go.snowflake.keyboard207;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import com.connect.service.HttpParameter;
import com.connect.service.HttpRequest;
import com.connect.service.ServiceListener;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * SENDER_ID trên Google Cloud Console đã đăng ký
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static String DEVICE_ID;// device Id android

	public static String PACKAGE_NAME;// packageName
	/**
	 * TAG dùng để phân biệt log
	 */
	private static final String TAG = "GCM Tutorial::Service";
	private static String DEVICETOKEN;
	private Context context;
	Vibrator vibrator;
	/**
	 * Constructor
	 */
	public GCMIntentService() {
		// Thực hiện đăng ký với SENDER_ID trên Google Cloud Console
		super(SENDER_ID);
	}

	/**
	 * Hàm được gọi khi bạn đăng ký thành công với hệ thống Google Clound Messaging (GCM)
	 * 
	 * @param context
	 * @param registrationId
	 *            đây là *Key* để gửi tin nhắn từ server đến chính máy của bạn
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Log thông báo
		Log.i(TAG, "onRegistered");
		// These statics are set by MainActivity before registration; if the service starts without
		// that activity, they are still null.
		Log.i(TAG, "onRegistered: DEVICE_ID=" + DEVICE_ID);
		Log.i(TAG, "onRegistered: PACKAGE_NAME=" + PACKAGE_NAME);
		// Kept static so serviceUpdate can send it from the background task.
		DEVICETOKEN=registrationId;
		this.context= context;
		// Sends device ID, package name and token to the push server each time registration
		// succeeds.
		UpdateDeviceAccessToken();
	}
	/**
	 * Hàm được gọi khi bạn xoá đăng ký với hệ thống GCM
	 * 
	 * @param context
	 * @param registrationId
	 *            đây là *Key* để gửi tin nhắn từ server đến chính máy của bạn
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		// Log thông báo
		Log.i(TAG, "onUnregistered: registrationId=" + registrationId);
	}
	/**
	 * Hàm được gọi mỗi khi có 1 thông báo mới được gửi đến
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onMessage(Context context, Intent intent) {
		Bundle bundle=intent.getExtras();

		// Each extra is null if the sender omits it; a missing packageApp makes startsWith throw.
		String message=bundle.getString("message");
		String title=bundle.getString("title");
		String packageApp=bundle.getString("packageApp");

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
		// Reads only the package of the top task, if the platform lists one; both branches below
		// build the same PendingIntent, so the result has no effect.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		String currentPackage = tasks.isEmpty() ? null : tasks.get(0).topActivity.getPackageName();

		Intent rateIntent;
		// A value starting with "http" opens as a link; anything else is treated as a store
		// package name.
		if(packageApp.startsWith("http")){
			rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageApp));
		}
		else	rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageApp));

		PendingIntent pIntent;
		if("com.go.snowflake.keyboard207".equals(currentPackage)){
			pIntent = PendingIntent.getActivity(this, 0,rateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}else{
			pIntent = PendingIntent.getActivity(this, 0,rateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		@SuppressWarnings("deprecation")
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_push)
				.setWhen(System.currentTimeMillis()) 
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(pIntent)
				.getNotification();

		// FLAG_NO_CLEAR keeps the notification through "clear all", while FLAG_AUTO_CANCEL still
		// removes it when tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
		notification.defaults |= Notification.DEFAULT_SOUND;

		vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(1000);

		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// A stored counter gives each push its own ID, so a new notification does not replace the
		// previous one under the "test" tag.
		int id=getId()+1;
		setId(id);
		manager.notify("test", id, notification);
		
		
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the push arrives.
		final PowerManager.WakeLock mWakelock = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");

		// Turn on the Screen
		mWakelock.acquire();
		// Release the Wakelock
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				
				mWakelock.release();
				timer.cancel();
			}
		};
		// The lock is released 5000 ms later on a timer thread, which then ends.
		timer.schedule(task, 5000);
	}

	/**
	 * Hàm được gọi khi có bất kỳ một lỗi nào đó trong quá trình đăng ký với hệ thống GCM (ví dụ hệ thống bận, ...)
	 * 
	 * @param context
	 * @param errorId
	 */
	@Override
	protected void onError(Context context, String errorId) {
		// Log lỗi
		Log.e(TAG, "onError: errorId=" + errorId);
	}	

	private void UpdateDeviceAccessToken() {
		// Runs with the context stored in onRegistered, so that assignment must happen first.
		ServiceListener<Void> update = new ServiceListener<Void>(context);
		update.setDialog(false);
		update.setTaskListener(new ServiceListener.OnTaskExecute<Void>() {

			@Override
			public Void onTaskProcess() {
				return serviceUpdate();
			}

			@Override
			public void onTaskStart() {

			}

			@Override
			public void onTaskComplete(Void result) {
			}
		});
		update.connect(null);
	}

	public Void serviceUpdate() {
		HttpParameter params = new HttpParameter();
		params.setParam("deviceId", DEVICE_ID);
		params.setParam("packageApp", PACKAGE_NAME);
		params.setParam("deviceToken", DEVICETOKEN);

		String url = ConfigApp.PUSH_SERVER + "/api/updateDeviceDetail.php";
		String ret = HttpRequest.Request(url, params, HttpRequest.POST);
		// The literal "null" and an empty body are both treated as no response.
		if (ret != null && !ret.equals("null") && !ret.equals("")) {
			try {
				Log.e(TAG, ret);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Log.e(TAG, "NULL");
		}
		return null;
	}
	
	private void setId(int id) {
		SharedPreferences sp=getSharedPreferences("PUSH",Context.MODE_PRIVATE);
		SharedPreferences.Editor ed=sp.edit();
		ed.putInt("id", id);
		// commit writes synchronously so the next getId reads the new value.
		ed.commit();
		
	}
	
	private int getId() {
		SharedPreferences sp=getSharedPreferences("PUSH",Context.MODE_PRIVATE);
		// Starts at 0 on first use, so the first notification gets ID 1.
		return sp.getInt("id", 0);
		
	}
}
