/*
 * Checks ZiplockService under Robolectric. With isEnable true it disables the keyguard, posts
 * notification 1234 that opens MainActivity, and returns START_STICKY. Until destroyed, it also
 * opens ZipLockActivity on screen off. With isEnable false it shows no notification. Its
 * phone-state listener stops the service when a call goes off hook and starts it again when the
 * call ends, but only after such a stop. With isEnable false, an idle call state stops the
 * service.
 */
package com.dortefen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.dortefen.MainActivity;
import com.dortefen.ZipLockActivity;
import com.lockscreen.lockertheme.zipper.teddybear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class ZiplockServiceTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
	/**
	 * Shadow of the service's TelephonyManager, set by createdWhileRinging and used to change the
	 * call state.
	 */
	private ShadowTelephonyManager telephony;

	private void setEnabled(boolean enabled) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isEnable", enabled).commit();
	}

	private Notification lockNotification() {
		// 1234 is the id the service posts its notification under; null means none is showing.
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1234);
	}

	private Intent screenOffStarts() {
		// Sent as a broadcast so it reaches whatever receiver the service registered.
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = app.getNextStartedActivity();
		// At most one activity may start per screen-off.
		assertNull(app.getNextStartedActivity());
		return started;
	}

	@Test
	public void enabledServiceDisablesKeyguardNotifiesAndLocksOnScreenOffUntilDestroyed() {
		setEnabled(true);
		// create() followed by one start command with flags 0 and start id 1.
		ServiceController<ZiplockService> controller = Robolectric.buildService(ZiplockService.class).create().startCommand(0, 1);
		KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// With the service running, a keyguard lock with the tag IN reads as disabled.
		assertFalse(shadowOf(keyguard.newKeyguardLock("IN")).isEnabled());

		Notification notification = lockNotification();
		assertEquals("Zipper Activated", shadowOf(notification).getContentText());
		assertEquals(R.drawable.launcher, notification.getSmallIcon().getResId());
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// A second start also asks to be restarted if the process is killed.
		assertEquals(Service.START_STICKY, controller.get().onStartCommand(null, 0, 2));

		assertEquals(ZipLockActivity.class.getName(), screenOffStarts().getComponent().getClassName());
		controller.destroy();
		// After destroy nothing reacts to screen off, and the keyguard is enabled again.
		assertNull(screenOffStarts());
		assertTrue(shadowOf(keyguard.newKeyguardLock("IN")).isEnabled());
	}

	@Test
	public void disabledServiceCancelsItsNotification() {
		setEnabled(false);
		Robolectric.buildService(ZiplockService.class).create().startCommand(0, 1);
		// Nothing stays posted under 1234 while the lock is disabled.
		assertNull(lockNotification());
	}

	/**
	 * A phone hands the call state to the listener after onCreate; ringing at the start keeps
	 * Robolectric's immediate first callback from acting.
	 */
	private ServiceController<ZiplockService> createdWhileRinging() {
		ServiceController<ZiplockService> controller = Robolectric.buildService(ZiplockService.class);
		// The shadow is set up before create(), so the state is already ringing when onCreate
		// registers its listener.
		telephony = shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
		return controller.create();
	}

	@Test
	public void callsStopTheServiceOffHookAndRestartItWhenIdle() {
		setEnabled(true);
		ServiceController<ZiplockService> controller = createdWhileRinging();
		// Ringing neither stops nor restarts anything.
		assertFalse(shadowOf(controller.get()).isStoppedBySelf());
		assertNull(app.getNextStartedService());

		telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		// Going off hook stops the service through stopSelf.
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		controller.destroy();
		// The call ending restarts the service that the call stopped.
		telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(ZiplockService.class.getName(), app.getNextStartedService().getComponent().getClassName());

		// The restarted service's listener replaces the first one, so the next call restarts it once.
		createdWhileRinging();
		telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(ZiplockService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		assertNull(app.getNextStartedService());
	}

	@Test
	public void serviceStoppedOutsideACallIsNotRestartedByItsListener() {
		setEnabled(true);
		// Destroyed while ringing, so no off-hook call ever stopped it.
		createdWhileRinging().destroy();
		telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
		// The listener therefore does not restart it when the state goes idle.
		assertNull(app.getNextStartedService());
	}

	@Test
	public void idleCallStopsTheServiceWhenDisabled() {
		setEnabled(false);
		ZiplockService service = createdWhileRinging().get();
		telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
		// With isEnable false, the idle state makes the service stop itself.
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Nothing is started again.
		assertNull(app.getNextStartedService());
	}
}
