package com.dortefen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.ads.AdManager;
import com.lockscreen.lockertheme.zipper.teddybear.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * the lock-screen Activity - displays the lock-screen over the user
 * interface for any other app currently in use
 */
@SuppressLint("SimpleDateFormat")
public class ZipLockActivity extends Activity {

	// the button for dragging
	private Button dragButton;
	// textviews for date and time
	private TextView dateText, timeText;
	// objects for preferences
	private SharedPreferences prefs;

	/**
	 * Bound to "home_pref" in onCreate. onResume later points prefs at the default preferences but
	 * keeps this editor, so "lockscreenisrunning" always goes to "home_pref" while the sound,
	 * vibrate and home settings are read from the defaults.
	 */
	SharedPreferences.Editor prefsEditor;

	// sound effect on successful unlock
	MediaPlayer slideSound;
	// object to determine ring settings
	private AudioManager audioManager;
	// image
	ImageView zipImage, wifiIcon;
	// user prefs
	boolean soundsEnabled, vibrateEnabled, silentMode;
	 TelephonyManager telephonyManager;

	 SignalStrengthListener signalListener;

	int[] zipDrawables = new int[] { R.drawable.u1, R.drawable.u2,
			R.drawable.u3, R.drawable.u4, R.drawable.u5, R.drawable.u6,
			R.drawable.u7, R.drawable.u8, R.drawable.u9, R.drawable.u10 };

	// battery level receiver
	private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);

	// boolean for if home activity enabled in preferences
	boolean homeEnabled = false;

	// update the date and time display

	private void updateDateTime() {
		// get the current date and time
		Calendar now = Calendar.getInstance();
		int hour;
		// get the current hour
		if (DateFormat.is24HourFormat(this)) {
			// use 24 hour time
			hour = now.get(Calendar.HOUR_OF_DAY);
		} else {
			// use 12 hour time
			hour = now.get(Calendar.HOUR);
			// Calendar.HOUR runs 0 to 11; the clock shows 12 for noon and midnight.
			if (hour == 0)
				hour = 12;
		}

		// get the current minute
		int minute = now.get(Calendar.MINUTE);

			// Minutes are padded to two digits but the hour is not, so 9 and 5 give "9:05".
			if (minute < 10) {
				timeText.setText(String.valueOf(hour) + ":" + "0"
						+ String.valueOf(minute));
			} else {
				timeText.setText(String.valueOf(hour) + ":"
						+ String.valueOf(minute));
			}
		// set the date format
		String dateString = "EEEE, MMMM dd ";
		// get current date and display
		Date currDate = new Date();
		// Yields e.g. "Monday, March 04 " with a trailing space, in the default locale.
		dateText.setText(new SimpleDateFormat(dateString).format(currDate));

	}

	// update the battery icon
	public static void updateBatteryIcon(View viewBatteryIcon, int batteryLevel,
			int pluggedIn, int batteryMax) {

		// Quarters of batteryMax pick the icon. With batteryMax 100 the range is 25: up to 25
		// shows battery20, 26–50 battery50, 51–75 battery75, and above that battery100. Any
		// nonzero pluggedIn shows the charging icon instead.
		int newBackgroundId = 0;

		// is phone charging?
		if (pluggedIn == 0) {
			// not charging - get the range
			int batteryRange = batteryMax / 4;
			if (batteryLevel <= batteryRange) {
				// level 1
				newBackgroundId = R.drawable.battery20;
			} else if ((batteryLevel <= batteryRange * 2)
					&& (batteryLevel > batteryRange)) {
				// level 2
				newBackgroundId = R.drawable.battery50;
			} else if ((batteryLevel <= batteryRange * 3)
					&& (batteryLevel > batteryRange * 2)) {
				// level 3
				newBackgroundId = R.drawable.battery75;
			} else {
				// must be full
				newBackgroundId = R.drawable.battery100;
			}
		} else {
			// phone must be charging
			newBackgroundId = R.drawable.battery_charging;
		}

		// update the battery icon background with this image
		viewBatteryIcon.setBackgroundResource(newBackgroundId);

	}

	/**
	 * Left empty so the back key cannot close the lock screen.
	 */
	@Override
	public void onBackPressed() {
		// back is disabled on the lock screen
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set content view
		setContentView(R.layout.ziplockactivity);

		// get a reference to the button for dragging
		dragButton = (Button) findViewById(R.id.btn_drag);
		zipImage = (ImageView) findViewById(R.id.img_zip);

		Display dis = getWindowManager().getDefaultDisplay(); 
		Point dSize = new Point();        
		dis.getSize(dSize); // this gives the size of the display
		// Full display height in pixels, handed to DragZoneListener.
		final int displayHeight = dSize.y ;

		wifiIcon = (ImageView) findViewById(R.id.imgwifi);
		// get a reference to the shared prefs
		prefs = getSharedPreferences("home_pref",MODE_PRIVATE);

		prefsEditor = prefs.edit();

		// record that the lock screen is running
		prefsEditor.putBoolean("lockscreenisrunning", true);
		// commit writes synchronously before onCreate goes on.
		prefsEditor.commit();
		
		// sound effect for unlocking
		slideSound = MediaPlayer.create(this, R.raw.slidesound);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// onResume sets it again from the ringer mode.
		silentMode = false;

		// Unregistered in onDestroy. ACTION_BATTERY_CHANGED is sticky, so the receiver gets the
		// current level right after registering.
		registerReceiver(this.batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		
		signalListener = new SignalStrengthListener(this);
		telephonyManager = 
		(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		telephonyManager.listen( signalListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS); 
		
		ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networki = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Wi-Fi state is read once at creation, and the icon is not updated afterwards.
		if(networki.isConnected())
		{
			wifiIcon.setVisibility(View.VISIBLE);
		wifiIcon.setBackgroundResource(R.drawable.wifi);
		}
		else
			wifiIcon.setVisibility(View.GONE);

		// ensure lockscreen overlays both secure and not secure situations
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// get references to the text views for date and time
		dateText = (TextView) findViewById(R.id.txtdate);
		timeText = (TextView) findViewById(R.id.txttime);
		// update the date and time display
		updateDateTime();
			
		dragButton.setOnDragListener(new DragZoneListener(this,displayHeight));
		dragButton.setOnTouchListener(new TouchDragStarter(this));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// getInstance may create a manager for this Activity only to release it.
		AdManager.getInstance(ZipLockActivity.this).release();
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
		}
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
		// release music resource
		slideSound.release();
	}

	
	// called when resuming activity
	@Override
	protected void onResume() {
		super.onResume();
		// update date and time immediately on resume
		updateDateTime();
		// get a reference to the shared prefs
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// put boolean into shared prefs that lockscreen is running
		prefsEditor.putBoolean("lockscreenisrunning", true);
		prefsEditor.commit();
		// get preference for sounds and vibrate
		soundsEnabled = prefs.getBoolean("cb_sounds", false);
		vibrateEnabled = prefs.getBoolean("cb_vibrate", false);
		
		// get preference for home activity settings
		homeEnabled = prefs.getBoolean("cb_home", false);
		// phone in silent mode?
		if ((audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
				|| (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)) {
			silentMode = true;
		} else {
			silentMode = false;
		}
		// ensure lockscreen overlays both secure and not secure situations
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		

	}
}
