/*
 * Shows a full-screen ad from several networks in a fixed rank order: MoPub, then AdColony, then
 * AppLovin, with an AppBrain interstitial as a last resort when none is ready. getInstance keeps
 * one shared instance tied to a single Activity. The constructor initializes each SDK and starts
 * loading the MoPub interstitial, while release drops the activity, clears the shared slot and
 * destroys the interstitial. showInterstitial walks the ranks recursively through showAd and then
 * reads the allAdsFailed flag it leaves behind.
 */
package com.dortefen.ads;

import android.app.Activity;
import android.util.Log;

import com.appbrain.AppBrain;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.ArrayList;
import java.util.List;

public final class AdManager implements MoPubInterstitial.InterstitialAdListener {
	private static AdManager sInstance = null;
	public MoPubInterstitial interstitial;
	public Activity activity;
	private AdColonyVideoAd videoAd;
	/**
	 * showAd sets this to true only when the rank passes maxPriority and back to false whenever a
	 * network shows an ad; showInterstitial reads it right after.
	 */
	private boolean allAdsFailed = false;
	List adCache = new ArrayList();
	/**
	 * priorities and networkNames are parallel lists: the rank string at each index belongs to the
	 * network name at the same index.
	 */
	List<String> priorities = new ArrayList<>();
	List<String> networkNames = new ArrayList<>();
	/**
	 * maxPriority is the highest rank and maxIndex the last list index, matching the three entries
	 * the constructor adds.
	 */
	private final int maxPriority = 3;
	private final int maxIndex = 2;

	private AdManager(Activity activity) {
		this.activity = activity;
		AppBrain.init(this.activity);
		priorities.add("1");
		networkNames.add("AdMopub");
		priorities.add("2");
		networkNames.add("AdColony");
		priorities.add("3");
		networkNames.add("AppLovin");
		try {
			interstitial = new MoPubInterstitial(activity, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
			interstitial.setInterstitialAdListener(this);
			interstitial.load();

			AdColony.configure(activity, "version:1.0,store:google", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
			videoAd = new AdColonyVideoAd("YOUR_ADCOLONY_ZONE_ID");
			AppLovinSdk.initializeSdk(activity);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized AdManager getInstance(Activity activity) {
		// Passing a different Activity releases and replaces the instance, which reloads the MoPub
		// interstitial and reconfigures AdColony.
		if (sInstance == null || sInstance.activity != activity) {
			// release also clears sInstance, which the next line sets again.
			if (sInstance != null)
				sInstance.release();
			sInstance = new AdManager(activity);
		}
		return sInstance;
	}

	// tries the network whose priority equals order; on failure moves on to the next priority
	private void showAd(int index,int order) {
		// Trace: showAd(0,1) matches rank "1" at index 0, which is MoPub. If MoPub is not ready,
		// showAd(0,2) skips index 0 and reaches AdColony at index 1; if that is not ready,
		// showAd(0,3) reaches AppLovin at index 2; if that fails too, showAd(0,4) sets
		// allAdsFailed.
		if(order>maxPriority)
		{
			allAdsFailed = true;
			return;
		}
		if(index>maxIndex)
			return;
		try {
			if(priorities.get(index).equals(String.valueOf(order)))
			{
				Log.e("if loop is calling",""+order+" yes "+index);
				if(networkNames.get(index).equals("AdColony")) {

					// Each attempt builds a new AdColonyVideoAd, replacing the one made in the
					// constructor.
					videoAd = new AdColonyVideoAd("YOUR_ADCOLONY_ZONE_ID");
					if (videoAd.isReady()) {
						videoAd.show();
						Log.e("is ready for add","yes");
						allAdsFailed = false;
					} else {
						Log.e("is ready for adColonyVideoAd","no");
						showAd(0,order+1);
					}
				}
				else if(networkNames.get(index).equals("AdMopub"))
				{
					if(interstitial.isReady()) {
						interstitial.show();
						Log.e("Mopub is ready","yes");
						allAdsFailed = false;
					}
					else
					{
						Log.e("is ready for MOPUB_PRIORITY","no");
						showAd(0,order+1);
					}
				}else if(networkNames.get(index).equals("AppLovin"))
				{
					if(AppLovinInterstitialAd.isAdReadyToDisplay(activity))
					{
						Log.e("is ready for add","yes");
						AppLovinInterstitialAd.show(activity);
						allAdsFailed = false;
					}
					else
					{
						Log.e("is ready for AppLovinInterstitialAd","no");
						showAd(0,order+1);
					}
				}
			}
			else
			{
				// When the scan passes the last index without matching this rank, it wraps to
				// index 0 (after the +1 below) and moves on to the next rank.
				if(index+1>maxIndex) {index=-1;order++;}
				showAd(index+1,order);
			}
		}
		catch(Exception e)
		{
			// An exception ends the walk without touching allAdsFailed, so the flag keeps the
			// value from earlier calls.
			e.printStackTrace();
		}
	}

	/**
	 * Builds an instance outside the shared slot, so getInstance never returns it.
	 */
	public static AdManager newInstance(Activity activity) {
		return new AdManager(activity);
	}
	public void showInterstitial()
	{
		showAd(0,1);
		// True once showAd has run past the last rank without any network being ready.
		if(allAdsFailed){
			AppBrain.getAds().showInterstitial(activity);
		}
	}
	public void release() {
		if (videoAd != null) {
			videoAd = null;
		}

		if (activity != null) {
			activity = null;
		}

		if (sInstance != null) {
			// This clears the shared slot even when release is called on an instance made by
			// newInstance.
			sInstance = null;
		}
		if (interstitial != null) {
			interstitial.destroy();
			interstitial = null;
		}
	}
	@Override
	public void onInterstitialClicked(MoPubInterstitial arg0) {
	}
	@Override
	public void onInterstitialDismissed(MoPubInterstitial arg0) {
	}
	@Override
	public void onInterstitialFailed(MoPubInterstitial arg0, MoPubErrorCode arg1) {
	}
	@Override
	public void onInterstitialLoaded(MoPubInterstitial arg0) {
	}
	@Override
	public void onInterstitialShown(MoPubInterstitial arg0) {
	}
}
