/*
 * Checks that launching SplashActivity with the launcher intent leads, after its delay, to
 * OtherFeatures being started and the splash finishing.
 */
package com.dortefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void startOpensHomeMenuAfterDelay() throws InterruptedException {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

		Intent started = null;
		// The delay runs on a real thread, so the loop sleeps in 100 ms steps and idles the main
		// looper to run anything posted to it. It gives up after 10 s.
		for (long waited = 0; started == null && waited < 10000; waited += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(OtherFeatures.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
