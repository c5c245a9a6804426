/*
 * Checks ZipLockActivity under Robolectric. On opening, it sets lockscreenisrunning in home_pref
 * and fills in the clock, date and Wi-Fi icon. Its battery and signal icons then follow broadcasts
 * and telephony callbacks until it is destroyed. The 12/24-hour setting, the time zone and the
 * network state are set before the screen opens, since it reads them then. openLockScreen is
 * package-private so that DragZoneListenerTest opens the screen the same way.
 */
package com.dortefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.lockscreen.lockertheme.zipper.teddybear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ZipLockActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Lets MediaPlayer.create decode the slide sound, as a device would; see ../shared/GUIDE.md. */
	static ActivityController<ZipLockActivity> openLockScreen() {
		// Registers the slidesound resource's android.resource URI with ShadowMediaPlayer as media
		// 100 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.slidesound),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		return Robolectric.buildActivity(ZipLockActivity.class).setup();
	}

	private static int backgroundOf(View view) {
		// Resource id the view's background drawable was inflated from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void lockScreenRecordsItselfAndShowsTimeDateAndWifi() {
		Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
		// Reading the clock before and after opening lets the check pass if the minute turns while
		// the screen opens.
		Calendar before = Calendar.getInstance();
		ZipLockActivity lock = openLockScreen().get();
		Calendar after = Calendar.getInstance();

		assertTrue(context.getSharedPreferences("home_pref", 0).getBoolean("lockscreenisrunning", false));
		String time = ((TextView) lock.findViewById(R.id.txttime)).getText().toString();
		// The hour is unpadded and the minutes have two digits, as in 9:05 or 17:40.
		assertTrue(time, time.equals(String.format("%d:%02d", before.get(Calendar.HOUR_OF_DAY), before.get(Calendar.MINUTE)))
				|| time.equals(String.format("%d:%02d", after.get(Calendar.HOUR_OF_DAY), after.get(Calendar.MINUTE))));
		// Full day and month names, a two-digit day and a trailing space.
		assertEquals(new SimpleDateFormat("EEEE, MMMM dd ").format(new Date()),
				((TextView) lock.findViewById(R.id.txtdate)).getText().toString());
		// No network is set up yet, so the Wi-Fi icon is gone.
		assertEquals(View.GONE, lock.findViewById(R.id.imgwifi).getVisibility());

		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// A new screen is opened so the Wi-Fi state is read again.
		View wifi = openLockScreen().get().findViewById(R.id.imgwifi);
		assertEquals(View.VISIBLE, wifi.getVisibility());
		assertEquals(R.drawable.wifi, backgroundOf(wifi));
	}

	@Test
	public void twelveHourClockShowsTwelveForTheHourAfterMidnight() {
		Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
		TimeZone zone = TimeZone.getDefault();
		// Milliseconds since midnight UTC, taken from the epoch time.
		int sinceMidnight = (int) (System.currentTimeMillis() % (24 * 3600000L));
		// The offset is 30 minutes minus that, so local time is 00:30 plus the run time. At 14:00
		// UTC, for example, sinceMidnight is 50,400,000 and the offset is −48,600,000 ms, or −13.5
		// h.
		TimeZone.setDefault(new SimpleTimeZone(30 * 60000 - sinceMidnight, "half past midnight"));
		try {
			String time = ((TextView) openLockScreen().get().findViewById(R.id.txttime)).getText().toString();
			// In 12-hour form the hour after midnight reads 12, so 00:30 to 00:39 appear as 12:30
			// to 12:39.
			assertTrue(time, time.startsWith("12:3"));
		} finally {
			// TimeZone.setDefault is JVM-wide, so the old zone is put back even when the check
			// fails.
			TimeZone.setDefault(zone);
		}
	}

	private int batteryIconFor(ZipLockActivity lock, int level, int plugged) {
		context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra("level", level).putExtra("scale", 100).putExtra("plugged", plugged));
		// Delivers the broadcast to the receiver the activity registered.
		shadowOf(Looper.getMainLooper()).idle();
		return backgroundOf(lock.findViewById(R.id.imgbattery));
	}

	@Test
	public void batteryIconFollowsQuartersOfScaleOrChargingUntilDestroyed() {
		ActivityController<ZipLockActivity> controller = openLockScreen();
		ZipLockActivity lock = controller.get();
		// Each icon covers up to and including its quarter of the scale: 25 gives battery20, 75
		// gives battery75, and 76 already gives battery100.
		assertEquals(R.drawable.battery20, batteryIconFor(lock, 25, 0));
		assertEquals(R.drawable.battery50, batteryIconFor(lock, 50, 0));
		assertEquals(R.drawable.battery75, batteryIconFor(lock, 75, 0));
		assertEquals(R.drawable.battery100, batteryIconFor(lock, 76, 0));
		// Plugged in (1) shows the charging icon even at level 10.
		assertEquals(R.drawable.battery_charging, batteryIconFor(lock, 10, 1));

		controller.pause().stop().destroy();
		// After destroy the receiver no longer reacts, so the last icon, charging, stays.
		assertEquals(R.drawable.battery_charging, batteryIconFor(lock, 25, 0));
	}

	private static int signalIconFor(ZipLockActivity lock, TelephonyManager telephony, int asu) {
		SignalStrength strength = SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
				CellSignalStrengthGsmBuilder.newBuilder().setRssi(2 * asu - 113).build())).build();
		// Setting the strength on the shadow calls the listeners registered on this manager.
		shadowOf(telephony).setSignalStrength(strength);
		return backgroundOf(lock.findViewById(R.id.imgsignalbar));
	}

	@Test
	public void signalBarsFollowGsmStrengthUnlessTheSimIsAbsentUntilDestroyed() {
		ActivityController<ZipLockActivity> controller = openLockScreen();
		ZipLockActivity lock = controller.get();
		// Uses the activity's own manager, so the shadow notifies the listener the activity
		// registered.
		TelephonyManager telephony = lock.telephonyManager;
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		// Sample ASU values and their bars: 15 gives five, 10 four, 7 three, 5 two and 4 one.
		assertEquals(R.drawable.signalbar5, signalIconFor(lock, telephony, 15));
		assertEquals(R.drawable.signalbar4, signalIconFor(lock, telephony, 10));
		assertEquals(R.drawable.signalbar3, signalIconFor(lock, telephony, 7));
		assertEquals(R.drawable.signalbar2, signalIconFor(lock, telephony, 5));
		assertEquals(R.drawable.signalbar1, signalIconFor(lock, telephony, 4));

		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// An absent SIM overrides the signal, even at full strength.
		assertEquals(R.drawable.nosim, signalIconFor(lock, telephony, 15));

		controller.pause().stop().destroy();
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		// After destroy the listener no longer reacts, so a ready SIM and a weak signal still
		// leave nosim showing.
		assertEquals(R.drawable.nosim, signalIconFor(lock, telephony, 4));
	}

	@Test
	public void resumeReadsSettingsAndBackDoesNothing() {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("cb_sounds", true).putBoolean("cb_vibrate", true).putBoolean("cb_home", true).commit();
		ZipLockActivity lock = openLockScreen().get();
		assertTrue(lock.soundsEnabled && lock.vibrateEnabled && lock.homeEnabled);
		// The default ringer mode is normal, so the phone does not count as silent.
		assertFalse(lock.silentMode);

		lock.onBackPressed();
		// Back is swallowed, so it does not leave the lock screen.
		assertFalse(lock.isFinishing());
	}
}
