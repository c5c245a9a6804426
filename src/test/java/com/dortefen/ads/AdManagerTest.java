/*
 * Checks the order in which AdManager picks an interstitial: a ready MoPub ad first, then
 * AdColony, then AppLovin, with AppBrain's offers when none is ready. mockConstruction turns every
 * MoPubInterstitial or AdColonyVideoAd built inside the try into a mock that reports ready.
 * mockStatic replaces AppLovinInterstitialAd's static calls, and closing the try restores both.
 * Zero AppBrain log lines means the fallback was not used.
 */
package com.dortefen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.dortefen.OtherFeatures;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	private Activity home() {
		// Builds a new home activity on each call, so every call gives a distinct Activity.
		return Robolectric.buildActivity(OtherFeatures.class).setup().get();
	}

	private int appBrainOffersShown() {
		return ShadowLog.getLogsForTag("AppBrain").size();
	}

	@Test
	public void moPubShowsFirstWhenEveryNetworkIsReady() {
		try (MockedConstruction<MoPubInterstitial> moPub = mockConstruction(MoPubInterstitial.class,
				(ad, context) -> when(ad.isReady()).thenReturn(true));
				MockedConstruction<AdColonyVideoAd> adColony = mockConstruction(AdColonyVideoAd.class,
						(ad, context) -> when(ad.isReady()).thenReturn(true));
				MockedStatic<AppLovinInterstitialAd> appLovin = mockStatic(AppLovinInterstitialAd.class)) {
			// Without this stubbing the static mock answers false, Mockito's default for a
			// boolean.
			appLovin.when(() -> AppLovinInterstitialAd.isAdReadyToDisplay(any())).thenReturn(true);
			AdManager manager = AdManager.getInstance(home());
			manager.showInterstitial();

			// interstitial is the mocked MoPubInterstitial the manager holds.
			verify(manager.interstitial).show();
			// AdColony is ready too, but it must be skipped.
			for (AdColonyVideoAd ad : adColony.constructed()) {
				verify(ad, never()).show();
			}
			appLovin.verify(() -> AppLovinInterstitialAd.show(any()), never());
			assertEquals(0, appBrainOffersShown());
		}
	}

	@Test
	public void adColonyComesBeforeAppLovinWhenMoPubIsNotReady() {
		// Only AdColony and AppLovin are made ready here.
		try (MockedConstruction<AdColonyVideoAd> adColony = mockConstruction(AdColonyVideoAd.class,
				(ad, context) -> when(ad.isReady()).thenReturn(true));
				MockedStatic<AppLovinInterstitialAd> appLovin = mockStatic(AppLovinInterstitialAd.class)) {
			appLovin.when(() -> AppLovinInterstitialAd.isAdReadyToDisplay(any())).thenReturn(true);
			AdManager.getInstance(home()).showInterstitial();

			// Checks the most recently constructed AdColony ad.
			verify(adColony.constructed().get(adColony.constructed().size() - 1)).show();
			appLovin.verify(() -> AppLovinInterstitialAd.show(any()), never());
			assertEquals(0, appBrainOffersShown());
		}
	}

	@Test
	public void appLovinShowsWhenOnlyItIsReady() {
		// Only AppLovin's static calls are mocked here.
		try (MockedStatic<AppLovinInterstitialAd> appLovin = mockStatic(AppLovinInterstitialAd.class)) {
			appLovin.when(() -> AppLovinInterstitialAd.isAdReadyToDisplay(any())).thenReturn(true);
			Activity home = home();
			AdManager.getInstance(home).showInterstitial();

			// AppLovin is shown over the same activity the manager was made for.
			appLovin.verify(() -> AppLovinInterstitialAd.show(home));
			assertEquals(0, appBrainOffersShown());
		}
	}

	@Test
	public void getInstanceKeepsOneManagerPerActivityUntilReleased() {
		Activity first = home();
		Activity second = home();
		AdManager manager = AdManager.getInstance(first);
		// The same activity gives back the same manager.
		assertSame(manager, AdManager.getInstance(first));

		AdManager other = AdManager.getInstance(second);
		assertNotSame(manager, other);
		// release drops the manager, so the next getInstance for that activity builds a new one.
		other.release();
		assertNotSame(other, AdManager.getInstance(second));
	}
}
