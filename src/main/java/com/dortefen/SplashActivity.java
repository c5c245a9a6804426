/*
 * Launch screen: inflates the splash layout and starts a SplashDelayThread with this activity, so
 * onCreate returns at once.
 */
package com.dortefen;

import android.app.Activity;
import android.os.Bundle;

import com.lockscreen.lockertheme.zipper.teddybear.R;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// Opens the home menu after 1.5 seconds, off the UI thread.
		new SplashDelayThread(this).start();
	}
}
