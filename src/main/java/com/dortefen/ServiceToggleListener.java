/*
 * Click listener for the enable checkbox. When the box is now checked, it shows an interstitial
 * from a newly built AdManager and starts the lock service; when the box is unchecked, it stops
 * the service.
 */
package com.dortefen;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.dortefen.ads.AdManager;
import com.dortefen.service.ZiplockService;

final class ServiceToggleListener implements Preference.OnPreferenceClickListener {

    final MainActivity activity;

    ServiceToggleListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (((CheckBoxPreference) preference).isChecked()) {
        	Intent intent = new Intent(activity, ZiplockService.class);
        	// newInstance bypasses the shared singleton and builds a separate manager bound to the
        	// settings activity.
        	AdManager.newInstance(activity).showInterstitial();
        	activity.startService(intent);
        }
        else if (!((CheckBoxPreference) preference).isChecked()) {
        	Intent intent = new Intent(activity, ZiplockService.class);
        	activity.stopService(intent);
        }
        

        // Returning true marks the click as handled.
        return true;
    }
}
