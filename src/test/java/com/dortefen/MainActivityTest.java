/*
 * Exercises MainActivity's preference screen under Robolectric. Checking isEnable, cb_sounds or
 * cb_vibrate starts ZiplockService, and unchecking it stops the service. Enabling the lock also
 * shows one interstitial, seen as one AppBrain log line. Leaving the screen starts the service
 * only if isEnable is already stored as true. The AppBrain banners stay visible until MoPub
 * reports a loaded banner.
 */
package com.dortefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;

import com.dortefen.service.ZiplockService;
import com.lockscreen.lockertheme.zipper.teddybear.R;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Shadow of the application that records service starts and stops; getNextStartedService and
	 * getNextStoppedService each take one entry off their list.
	 */
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	private static void assertLockService(Intent intent) {
		// Only the target class is compared, so extras on the intent are not checked.
		assertEquals(ZiplockService.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void enableLockStartsServiceWithInterstitialAndStopsIt() {
		MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home-button option has no preference on this screen.
		assertNull(settings.findPreference("cb_home"));
		CheckBoxPreference enable = (CheckBoxPreference) settings.findPreference("isEnable");

		enable.performClick(settings.getPreferenceScreen());
		assertLockService(app.getNextStartedService());
		// No ad network is ready under Robolectric, so the interstitial falls back to AppBrain,
		// whose stub logs once.
		assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());

		enable.performClick(settings.getPreferenceScreen());
		// The second click unchecks the box and stops the same service.
		assertLockService(app.getNextStoppedService());
	}

	@Test
	public void soundsAndVibrateStartAndStopTheService() {
		MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (String key : new String[] { "cb_sounds", "cb_vibrate" }) {
			CheckBoxPreference box = (CheckBoxPreference) settings.findPreference(key);
			// The first click checks the box and starts the service; the second unchecks it and
			// stops the service.
			box.performClick(settings.getPreferenceScreen());
			assertLockService(app.getNextStartedService());
			box.performClick(settings.getPreferenceScreen());
			assertLockService(app.getNextStoppedService());
		}
	}

	@Test
	public void leavingTheScreenStartsTheServiceOnlyWhenEnabled() {
		ActivityController<MainActivity> disabled = Robolectric.buildActivity(MainActivity.class).setup();
		// With isEnable unset, pausing, stopping and destroying start nothing.
		disabled.pause().stop().destroy();
		assertNull(app.getNextStartedService());

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("isEnable", true).commit();
		// Pausing alone is enough once isEnable is true.
		Robolectric.buildActivity(MainActivity.class).setup().pause();
		assertLockService(app.getNextStartedService());
	}

	@Test
	public void appBrainBannersShowWhileMoPubFails() {
		MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the work posted during setup; afterwards no MoPub banner has loaded.
		shadowOf(Looper.getMainLooper()).idle();
		View top = settings.findViewById(R.id.appBrainBanner1);
		View bottom = settings.findViewById(R.id.appBrainBanner2);
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.VISIBLE, bottom.getVisibility());

		// A MoPub load hides both AppBrain banners.
		settings.onBannerLoaded((MoPubView) settings.findViewById(R.id.adview1));
		assertEquals(View.INVISIBLE, top.getVisibility());
		assertEquals(View.INVISIBLE, bottom.getVisibility());
	}
}
