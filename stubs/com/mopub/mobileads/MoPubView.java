// Stand-in for MoPub's banner view (an ad service, not rebuilt here). There is no ad server, so
// every load fails, reported to the listener on the main thread as a failed network load would be.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private BannerAdListener bannerAdListener;

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setBannerAdListener(BannerAdListener listener) {
		bannerAdListener = listener;
	}

	public void loadAd() {
		post(new Runnable() {
			@Override
			public void run() {
				if (bannerAdListener != null) {
					bannerAdListener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_CONNECTION);
				}
			}
		});
	}

	/**
	 * Only clears the listener, so a failure loadAd has already posted reports nothing.
	 */
	public void destroy() {
		bannerAdListener = null;
	}
}
