// Stand-in for AppBrain's ad service (an ad service, not rebuilt here). Showing the offers logs one
// line, which is how a run sees it.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AdService {

	/** Shows AppBrain's offers over the context. */
	public void showInterstitial(Context context) {
		// Logs instead of showing AppBrain's interstitial.
		Log.i("AppBrain", "Showing AppBrain's offers over " + context.getClass().getSimpleName());
	}
}
