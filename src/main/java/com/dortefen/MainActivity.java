/*
 * Settings screen for the lock service. It loads checkbox preferences from XML, wires the enable
 * box to a listener that starts or stops the service, and wires the sound and vibrate boxes to a
 * second listener. It also loads a MoPub banner whose callbacks hide or reveal two AppBrain
 * banners as a fallback. Whenever the screen pauses or is destroyed, the service is started again
 * if the enable box is checked.
 */
package com.dortefen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.Log;
import android.view.View;

import com.dortefen.ads.AdManager;
import com.appbrain.AppBrainBanner;
import com.lockscreen.lockertheme.zipper.teddybear.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.dortefen.service.ZiplockService;

public class MainActivity extends PreferenceActivity implements MoPubView.BannerAdListener {
	private AppBrainBanner topBanner;
	private AppBrainBanner bottomBanner;
	private MoPubView bannerView;
	private int state = 0;

	/**
	 * Depends on the "isEnable" preference being present in the loaded settings XML; onPause and
	 * onDestroy both call it, so leaving the screen restarts the service while it is enabled.
	 */
	private void startServiceIfEnabled()
	{
		if (((CheckBoxPreference) findPreference("isEnable")).isChecked()){
			startService(new Intent(MainActivity.this, ZiplockService.class));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
		getSharedPreferences("home_pref", Context.MODE_PRIVATE);

		// preload interstitial ads in background
		AdManager.getInstance(this);

		// The preferences must be added before the findPreference calls below, because
		// findPreference only finds preferences already in the hierarchy.
		addPreferencesFromResource(R.xml.settings);

		topBanner = (AppBrainBanner) findViewById(R.id.appBrainBanner1);
		bottomBanner = (AppBrainBanner) findViewById(R.id.appBrainBanner2);
		// The MoPub banner is tried first; the AppBrain banners become visible again only through
		// the failure callback.
		bannerView = (MoPubView) findViewById(R.id.adview1);

		bannerView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID"); // Enter your banner ad unit id here.
		bannerView.setBannerAdListener(this);
		// The load result arrives through the BannerAdListener callbacks below, which switch the
		// AppBrain banners' visibility.
		bannerView.loadAd();

		// Checking Enabled
		((CheckBoxPreference) findPreference("isEnable"))
		.setOnPreferenceClickListener(new ServiceToggleListener(this));

		// Checking Sound
		((CheckBoxPreference) findPreference("cb_sounds"))
		.setOnPreferenceClickListener(new ServiceSwitchListener(this));

		// Checking Vibrate
		((CheckBoxPreference) findPreference("cb_vibrate"))
		.setOnPreferenceClickListener(new ServiceSwitchListener(this));


		// From API 14 on, the home checkbox is removed from the "prefcat" category, so only older
		// devices show it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			PreferenceCategory category = (PreferenceCategory) findPreference("prefcat");
			category.removePreference(findPreference("cb_home"));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		startServiceIfEnabled();
		bannerView.destroy();
		// getInstance with this activity first replaces any shared manager bound to another
		// activity, and release then clears the shared slot, so no shared AdManager remains
		// afterwards.
		AdManager.getInstance(MainActivity.this).release();
	}
	/**
	 * Called whenever MainActivity loses focus, e.g. on rotation or when the
	 * user presses HOME/BACK; starts the lock service if it is enabled.
	 */
	@Override
	public void onPause() {
		super.onPause();
		startServiceIfEnabled();
	}

	@Override
	public void onBannerClicked(MoPubView arg0) {
		Log.e("Banner clicked.", "Banner clicked.");
		// A click hides both AppBrain banners, the same as a successful load.
		topBanner.setVisibility(View.INVISIBLE);
		bottomBanner.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onBannerCollapsed(MoPubView arg0) {

	}
	@Override
	public void onBannerExpanded(MoPubView arg0) {
		Log.e("Banner expanded.", "Banner expanded.");
	}
	@Override
	public void onBannerFailed(MoPubView arg0, MoPubErrorCode arg1) {
		Log.e("Banner failed to load: ", "Banner failed to load: " + (arg1 != null ? arg1.toString() : ""));
		// On failure both AppBrain banners are shown in place of the MoPub one.
		topBanner.setVisibility(View.VISIBLE);
		bottomBanner.setVisibility(View.VISIBLE);
	}
	@Override
	public void onBannerLoaded(MoPubView arg0) {
		Log.e("Banner loaded.", "Banner loaded.");
		topBanner.setVisibility(View.INVISIBLE);
		bottomBanner.setVisibility(View.INVISIBLE);
	}
}
