// Stand-in for AppBrain's banner view (an ad service, not rebuilt here): an empty view for layouts.
package com.appbrain;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AppBrainBanner extends FrameLayout {

	public AppBrainBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
