// Stand-in for the AppLovin SDK's initialisation (an ad service, not rebuilt here).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

	/** Initialises the SDK. */
	public static void initializeSdk(Context context) {
	}
}
