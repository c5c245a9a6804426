// Stand-in for the AdColony SDK's set-up calls (an ad service, not rebuilt here).
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {

	/**
	 * All arguments are ignored here.
	 */
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
