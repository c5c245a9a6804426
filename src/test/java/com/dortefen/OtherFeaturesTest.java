/*
 * Covers the home menu, OtherFeatures, under Robolectric. Its rows open the Animator preview and
 * MainActivity for a result, show AppBrain offers, or open the store page. Back presses move from
 * an interstitial to an exit dialog. Offers are counted as the lines the stub AdService logs under
 * the AppBrain tag, one per showing.
 */
package com.dortefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lockscreen.lockertheme.zipper.teddybear.R;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OtherFeaturesTest {

	private OtherFeatures home;

	@Before
	public void openHomeMenu() {
		// setup() runs create, start and resume, so views and click listeners exist before any
		// click; each test gets a new activity.
		home = Robolectric.buildActivity(OtherFeatures.class).setup().get();
	}

	private int appBrainOffersShown() {
		return ShadowLog.getLogsForTag("AppBrain").size();
	}

	@Test
	public void previewAndSettingsOpenForResultAndReturnShowsInterstitial() {
		home.findViewById(R.id.relativePreview).performClick();
		// Takes the recorded start off the list, so the next call sees only the settings start.
		ShadowActivity.IntentForResult preview = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Animator.class.getName(), preview.intent.getComponent().getClassName());
		home.findViewById(R.id.relativeSettingId).performClick();
		ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(MainActivity.class.getName(), settings.intent.getComponent().getClassName());
		// Opening either screen shows no offer by itself; only the returned result does.
		assertEquals(0, appBrainOffersShown());

		// No ad network is ready here, so the interstitial falls back to AppBrain's offers.
		shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null);
		assertEquals(1, appBrainOffersShown());
	}

	@Test
	public void moreAppsRowAndItsTextShowAppBrainOffers() {
		home.findViewById(R.id.layerShowMoreApps).performClick();
		// The whole row and its text button each show the offers once, so the count goes 1 then 2.
		assertEquals(1, appBrainOffersShown());
		home.findViewById(R.id.btn_show_more).performClick();
		assertEquals(2, appBrainOffersShown());
	}

	@Test
	public void rateUsRowAndItsTextOpenTheStorePage() {
		Uri storePage = Uri.parse("https://play.google.com/store/apps/details?id="
				+ "com.lockscreen.lockertheme.zipper.teddybear");
		// The row and its text button must both send ACTION_VIEW to the same store URI.
		for (int id : new int[] { R.id.layerRateUs, R.id.btn_rate_us }) {
			home.findViewById(id).performClick();
			Intent store = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(storePage, store.getData());
		}
	}

	@Test
	public void firstBackShowsInterstitialLaterBacksAskBeforeExit() {
		// The first back press shows an interstitial and no dialog.
		home.onBackPressed();
		assertEquals(1, appBrainOffersShown());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Later presses ask first; the expected message keeps the space before the question mark.
		assertEquals("Are you sure you want to exit ?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the work the click posted, so the dialog's handler has taken effect before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		// Answering no keeps the activity open.
		assertFalse(home.isFinishing());

		home.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Answering yes finishes it.
		assertTrue(home.isFinishing());
	}

	@Test
	public void appBrainBannerShowsWhileMoPubFailsAndHidesOnLoadOrClick() {
		View appBrainBanner = home.findViewById(R.id.banner_app_brain_);
		MoPubView moPubBanner = home.findViewById(R.id.adview);
		// Once the posted work runs, no MoPub banner has loaded, so the AppBrain banner shows.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, appBrainBanner.getVisibility());

		home.onBannerLoaded(moPubBanner);
		assertEquals(View.INVISIBLE, appBrainBanner.getVisibility());

		home.onBannerFailed(moPubBanner, null);
		home.onBannerClicked(moPubBanner);
		// Once hidden, a later failure or click does not bring the AppBrain banner back.
		assertEquals(View.INVISIBLE, appBrainBanner.getVisibility());
	}
}
