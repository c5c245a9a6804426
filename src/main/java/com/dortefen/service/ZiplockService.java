/*
 * Background service that keeps the zip lock active. On creation it reads the isEnable preference,
 * disables the system keyguard, and registers ZiplockReceiver for screen events and a
 * CallStateListener for calls. Each start re-registers the receiver for screen on and off only,
 * and posts a notification that opens MainActivity, cancelling it again when disabled. onDestroy
 * re-enables the keyguard and unregisters the receiver and, unless a call is off-hook, the
 * listener.
 */
package com.dortefen.service;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lockscreen.lockertheme.zipper.teddybear.R;
import com.dortefen.MainActivity;
import com.dortefen.receiver.ZiplockReceiver;

public class ZiplockService extends Service
{
	Notification notification;
	NotificationManager notificationManager;
	BroadcastReceiver receiver;
	/**
	 * Read once in onCreate from isEnable with default false, so a changed preference only takes
	 * effect when the service is created again.
	 */
	boolean enabled = false;
	/**
	 * Written by CallStateListener before it acts and read in onDestroy.
	 */
	public int callState = TelephonyManager.CALL_STATE_IDLE;
	static boolean running = false;
	KeyguardLock keyguardLock;
	/**
	 * The one registered call listener. It outlives a service stopped off-hook so that it can
	 * restart it when the call ends; the next service's listener replaces it.
	 */
	static CallStateListener callListener;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so clients can only start and stop the service.
		return null;
	}
	
	@Override
	public void onCreate() {
		running = true;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Stops the listener left by an earlier service before registering this one's, so call
		// events are not handled twice.
		if (callListener != null)
			telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
		callListener = new CallStateListener(this);
		telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		enabled = prefs.getBoolean("isEnable", false);
		Log.e("service","Service called");
		KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		keyguardLock = km.newKeyguardLock("IN");
		// Disables the system keyguard so it does not appear in front of the zip lock screen, until
		// onDestroy enables it again.
		keyguardLock.disableKeyguard();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        receiver = new ZiplockReceiver();
        registerReceiver(receiver, filter);
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		stopForeground(true);
		running = false;
		keyguardLock.reenableKeyguard();
		// Off-hook at destroy means the listener stopped the service for a call, so the listener
		// stays registered.
		if (callState != TelephonyManager.CALL_STATE_OFFHOOK)
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
		if (receiver != null) {
			System.out.println("here we go");
			unregisterReceiver(receiver);
			Log.d("Zipper Lock", "Broadcast Receiver unregistered");
		}
		Log.d("Zipper Lock", "Service Stop");
		super.onDestroy();
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}

	@Override
	public void onStart(Intent intent, int startid)
	{
		super.onStart(intent, startid);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		IntentFilter filter = new IntentFilter();
		// Boot completed is not in this filter, so after the first start the receiver only hears
		// screen on and off.
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// Replaces the registration from onCreate or an earlier start, so each screen event
		// reaches the receiver once.
		unregisterReceiver(receiver);
		registerReceiver(receiver, filter);
		Log.d("Zipper Lock", "Broadcast Receiver registered");
		Intent notificationIntent = new Intent(this, MainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// With CLEAR_TOP and SINGLE_TOP, tapping the notification brings back an existing
		// MainActivity rather than stacking a new one.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		Notification.Builder notiBuilder = new Notification.Builder(this);
		notiBuilder.setSmallIcon(R.drawable.launcher);
		notiBuilder.setContentText("Zipper Activated");
		notiBuilder.setContentIntent(pendingIntent);
		notification = notiBuilder.getNotification();
		// The fixed id 1234 means each start replaces the earlier notification.
		notificationManager.cancel(1234);
		notificationManager.notify(1234, notification);
		if (!enabled)
			notificationManager.cancel(1234);
		// Asks the system to recreate the service if it is killed.
		return Service.START_STICKY;
	}
}
