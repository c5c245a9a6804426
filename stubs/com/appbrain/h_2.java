// Stand-in for AppBrain's entry point (an ad service, not rebuilt here). Showing the offers logs
// one line, which is how a run sees it.
package com.appbrain;

import android.app.Activity;
import android.util.Log;

public class h_2 {

	private static final h_2 instance = new h_2();

	/** Initialises AppBrain for the activity. */
	public static void a(Activity activity) {
	}

	/** The AppBrain instance. */
	public static h_2 a() {
		return instance;
	}

	/** Shows AppBrain's offers over the activity. */
	public void b(Activity activity) {
		Log.i("AppBrain", "Showing AppBrain's offers over " + activity.getClass().getSimpleName());
	}
}
