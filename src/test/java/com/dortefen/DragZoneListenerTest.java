/*
 * Drives the zipper lock screen's drag zone under Robolectric: a touch on btn_drag starts a
 * platform drag, and synthetic DragEvents at chosen heights pick one of the u1 to u8 zip images.
 * The lock screen is opened through ZipLockActivityTest.openLockScreen after the sound and vibrate
 * preferences are written. Reaching the last band calls System.exit, so that run installs ExitTrap
 * and removes it in a finally block.
 */
package com.dortefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.DragEvent;
import android.view.MotionEvent;

import com.lockscreen.lockertheme.zipper.teddybear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class DragZoneListenerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Turns the unlock's System.exit into an exception the test can see, leaving the JVM running. */
	private static final class ExitTrap extends SecurityManager {
		/**
		 * Exit status seen by checkExit; it stays null until the code under test calls
		 * System.exit.
		 */
		Integer status;

		/**
		 * Allows every other permission, so installing the trap blocks neither the test's own work
		 * nor the later setSecurityManager(null).
		 */
		@Override
		public void checkPermission(Permission permission) {
		}

		@Override
		public void checkExit(int status) {
			// Stored first, because the SecurityException thrown next stops System.exit from
			// ending the JVM.
			this.status = status;
			throw new SecurityException("exit " + status);
		}
	}

	private ZipLockActivity openLockScreen(boolean sounds, boolean vibrate) {
		// commit() writes synchronously, so the values are in place before the activity reads them
		// when it resumes.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("cb_sounds", sounds).putBoolean("cb_vibrate", vibrate).commit();
		return ZipLockActivityTest.openLockScreen().get();
	}

	/** Drags to the given height; the lock screen is 470 high here, so each band is 47. */
	private static int dragTo(ZipLockActivity lock, int action, float y) {
		lock.findViewById(R.id.btn_drag).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setY(y).build());
		return zipImageOf(lock);
	}

	private static int zipImageOf(ZipLockActivity lock) {
		// getCreatedFromResId gives the drawable resource the zip ImageView was last set from,
		// such as R.drawable.u4.
		return shadowOf(lock.zipImage.getDrawable()).getCreatedFromResId();
	}

	private boolean lockScreenRunning() {
		return context.getSharedPreferences("home_pref", 0).getBoolean("lockscreenisrunning", false);
	}

	@Test
	public void touchStartsDragAndDraggingDownUnlocks() {
		ZipLockActivity lock = openLockScreen(true, true);
		long now = SystemClock.uptimeMillis();
		lock.findViewById(R.id.btn_drag).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// A non-null clip shows that the touch started a system drag.
		assertNotNull(ShadowWindowManagerGlobal.getLastDragClipData());

		// 60 / 47 ≈ 1.3 lies in the second band, so u2 shows, and leaving the first band clears
		// the lockscreenisrunning flag.
		assertEquals(R.drawable.u2, dragTo(lock, DragEvent.ACTION_DRAG_LOCATION, 60));
		assertFalse(lockScreenRunning());

		ExitTrap trap = new ExitTrap();
		System.setSecurityManager(trap);
		try {
			// 350 / 47 ≈ 7.4 lies in the eighth and last band, which unlocks.
			dragTo(lock, DragEvent.ACTION_DRAG_LOCATION, 350);
			fail("the unlock ends the process");
		} catch (SecurityException expected) {
			assertEquals(Integer.valueOf(1), trap.status);
		} finally {
			System.setSecurityManager(null);
		}
		// The u8 image was set before exit was attempted.
		assertEquals(R.drawable.u8, zipImageOf(lock));
		assertTrue(lock.slideSound.isPlaying());
		// With vibrate on, the unlock vibrates for 1000 ms.
		assertEquals(1000L, shadowOf((Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void bandsMoveTheZipWithStrictBoundsAndDropOrEndResetsIt() {
		ZipLockActivity lock = openLockScreen(false, false);
		// 20 lies in the first band, so u1 shows and the running flag stays set.
		assertEquals(R.drawable.u1, dragTo(lock, DragEvent.ACTION_DRAG_LOCATION, 20));
		assertTrue(lockScreenRunning());
		assertEquals(R.drawable.u4, dragTo(lock, DragEvent.ACTION_DRAG_LOCATION, 150));
		// 188 is exactly 4 × 47 and still shows u4, so a band's upper bound belongs to that band
		// and the next band starts above it.
		assertEquals(R.drawable.u4, dragTo(lock, DragEvent.ACTION_DRAG_LOCATION, 188));
		// 300 / 47 ≈ 6.4 gives u7; sounds are off here, so nothing plays.
		assertEquals(R.drawable.u7, dragTo(lock, DragEvent.ACTION_DRAG_LOCATION, 300));
		assertFalse(lock.slideSound.isPlaying());
		// Dropping anywhere snaps the zip back to u1.
		assertEquals(R.drawable.u1, dragTo(lock, DragEvent.ACTION_DROP, 300));

		dragTo(lock, DragEvent.ACTION_DRAG_LOCATION, 300);
		// ACTION_DRAG_ENDED also resets the zip, whatever its y.
		assertEquals(R.drawable.u1, dragTo(lock, DragEvent.ACTION_DRAG_ENDED, 0));
	}

	@Test
	public void slideSoundStaysQuietWhenThePhoneIsSilent() {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		ZipLockActivity lock = openLockScreen(true, false);
		assertTrue(lock.silentMode);
		assertEquals(R.drawable.u7, dragTo(lock, DragEvent.ACTION_DRAG_LOCATION, 300));
		// Sounds are on, yet the silent ringer keeps the slide sound from playing.
		assertFalse(lock.slideSound.isPlaying());
	}
}
