// Stand-in for AppLovin's interstitial ad (an ad service, not rebuilt here). With no ad server no
// ad is ever ready.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

public class AppLovinInterstitialAd {

	/** Tells whether an ad is ready to show. */
	public static boolean isAdReadyToDisplay(Context context) {
		return false;
	}

	/** Shows the ad. */
	public static void show(Activity activity) {
	}
}
