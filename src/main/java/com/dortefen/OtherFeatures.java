/*
 * Home menu of the app. Clicks on the preview, settings, more-apps and rate tiles open the
 * animation screen, the settings screen, an AppBrain interstitial, or this app's store page. It
 * shows a MoPub banner with an AppBrain banner as fallback, and uses the shared AdManager for
 * interstitials: the MoPub interstitial is reloaded on resume and pause, and one is shown when a
 * launched screen returns. The first back press shows an interstitial, and later presses ask for
 * confirmation before finishing.
 */
package com.dortefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.ads.AdManager;
import com.appbrain.AppBrainBanner;
import com.appbrain.AppBrain;
import com.jirbo.adcolony.AdColony;
import com.lockscreen.lockertheme.zipper.teddybear.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class OtherFeatures extends Activity implements View.OnClickListener, MoPubView.BannerAdListener {

    RelativeLayout settingsLayout, previewLayout,showMoreLayout,rateUsLayout;
    private TextView rateUsText,showMoreText;
    private MoPubView bannerAdView;
    private AppBrainBanner appBrainBanner;
    /**
     * Only onBackPressed changes this counter, and only by incrementing it. Once it passes 1,
     * every further back press shows the exit dialog.
     */
    private int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        rateUsText = (TextView) findViewById(R.id.btn_rate_us);
        showMoreText = (TextView) findViewById(R.id.btn_show_more);
        settingsLayout = (RelativeLayout) findViewById(R.id.relativeSettingId);
        previewLayout = (RelativeLayout) findViewById(R.id.relativePreview);
        showMoreLayout = (RelativeLayout) findViewById(R.id.layerShowMoreApps);
        rateUsLayout = (RelativeLayout) findViewById(R.id.layerRateUs);



        // Each text button and its surrounding layout both get this listener; onClick maps both
        // ids of each pair to the same action.
        rateUsText.setOnClickListener(this);
        showMoreText.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        previewLayout.setOnClickListener(this);
        showMoreLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);

        // Show Banner
        appBrainBanner = (AppBrainBanner) findViewById(R.id.banner_app_brain_);
        bannerAdView = (MoPubView) findViewById(R.id.adview);
        bannerAdView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID"); // Enter your banner ad unit id here.
        bannerAdView.setBannerAdListener(this);
        bannerAdView.loadAd();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs whenever the preview or settings screen, both started with request code 0, returns,
        // whatever the result, so each return is followed by an interstitial attempt.
        Log.e("hello", "first" + requestCode);
        AdManager.getInstance(OtherFeatures.this).showInterstitial();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // getInstance builds a fresh manager if the shared one belonged to another activity or was
        // released, for example by a child screen's onDestroy. This activity's manager is
        // therefore the one used here.
        AdManager.getInstance(OtherFeatures.this).interstitial.load();
        // After getInstance(this), the manager's activity is this activity, so AdColony resumes
        // against it.
        AdColony.resume(AdManager.getInstance(OtherFeatures.this).activity);
        bannerAdView.loadAd();
        // The AppBrain banner is hidden on every resume until a MoPub failure callback shows it
        // again.
        appBrainBanner.setVisibility(View.INVISIBLE);
        Log.e("onResume()", "Called");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AdManager.getInstance(OtherFeatures.this).interstitial.load();
        AdColony.pause();
        bannerAdView.loadAd();
        Log.e("onPause()", "Called");
	}
	
	@Override
    public void onClick(View v) {
		Intent myIntent;
    	switch(v.getId()){
    	
    	case R.id.relativePreview:
    		myIntent = new Intent(getApplicationContext(), Animator.class);
            // The request code is not checked later; any return from this child lands in
            // onActivityResult.
            startActivityForResult(myIntent, 0);
    		break;
    		
    	case R.id.relativeSettingId:
    		myIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivityForResult(myIntent, 0);
    		break;
    		
    	case R.id.btn_show_more:
    	case R.id.layerShowMoreApps:
			AdManager adManager = AdManager.getInstance(OtherFeatures.this);
			// The manager's activity is this one, since getInstance was just passed this.
			AppBrain.getAds().showInterstitial(adManager.activity);
    		break;
    		
    	case R.id.btn_rate_us:
    	case R.id.layerRateUs:
    		// Builds the store page address from this app's own package name.
    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + this.getPackageName())));
    		break;
    	}
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared singleton, so the next getInstance call builds a new manager.
		AdManager.getInstance(OtherFeatures.this).release();
		if(bannerAdView != null)
		{
			bannerAdView.destroy();
			// Nulling the field after destroy makes a repeated onDestroy skip this block.
			bannerAdView = null;
		}
	}
	@Override
	public void onBannerClicked(MoPubView arg0) {
		Log.e("Banner clicked.", "Banner clicked.");
		appBrainBanner.setVisibility(View.INVISIBLE);
	}
    @Override
    public void onBackPressed() {
		backPressCount++;
		if(backPressCount ==1){
			// The first press only attempts an interstitial; the activity stays open.
			AdManager.getInstance(OtherFeatures.this).showInterstitial();
		}
		if(backPressCount > 1){
			// From the second press on, the Yes button's listener is given this activity, and No
			// only dismisses the dialog.
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Warning")
					.setMessage("Are you sure you want to exit ?")
					.setPositiveButton("Yes", new FinishOnClickListener(this))
					.setNegativeButton("No", null).show();

		}
    }
	@Override
	public void onBannerCollapsed(MoPubView arg0) {
		Log.e("", "Banner collapsed.");
	}
	@Override
	public void onBannerExpanded(MoPubView arg0) {
		Log.e("Banner expanded.", "Banner expanded.");
	}
	@Override
	public void onBannerFailed(MoPubView arg0, MoPubErrorCode arg1) {
		Log.e("Banner failed to load: ", "Banner failed to load: " + (arg1 != null ? arg1.toString() : ""));
		// A MoPub failure reveals the AppBrain banner in its place.
		appBrainBanner.setVisibility(View.VISIBLE);
	}
	@Override
	public void onBannerLoaded(MoPubView arg0) {
		Log.e("Banner loaded.", "Banner loaded.");
		appBrainBanner.setVisibility(View.INVISIBLE);
	}
}
