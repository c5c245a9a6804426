/*
 * Checks ZiplockReceiver. Screen-off sets the static screenOn to false and starts ZipLockActivity
 * in a new task. Screen-on sets it to true and starts nothing. The boot broadcast also starts the
 * lock screen.
 */
package com.dortefen.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dortefen.ZipLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ZiplockReceiverTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	private static void assertLockScreen(Intent intent) {
		assertEquals(ZipLockActivity.class.getName(), intent.getComponent().getClassName());
		// A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
		// one from it.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void screenOffOpensLockScreenAndScreenOnOpensNothing() {
		ZiplockReceiver receiver = new ZiplockReceiver();
		// onReceive is called directly rather than through a broadcast.
		receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_OFF));
		assertFalse(ZiplockReceiver.screenOn);
		assertLockScreen(app.getNextStartedActivity());

		receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
		assertTrue(ZiplockReceiver.screenOn);
		assertNull(app.getNextStartedActivity());
	}

	@Test
	public void bootOpensLockScreenThroughTheManifestFilter() {
		// No code here registers the receiver, so the broadcast reaches it through its manifest
		// filter; idling the main looper delivers it.
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertLockScreen(app.getNextStartedActivity());
	}
}
