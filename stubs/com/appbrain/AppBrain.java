// Stand-in for AppBrain's entry point (an ad service, not rebuilt here).
package com.appbrain;

import android.content.Context;

public class AppBrain {

	private static final AdService ads = new AdService();

	/** Initialises AppBrain for the context. */
	public static void init(Context context) {
	}

	/** AppBrain's ad service. */
	public static AdService getAds() {
		return ads;
	}
}
