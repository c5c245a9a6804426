package com.dortefen;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.dortefen.service.ZiplockService;

/**
 * Click listener that starts or stops ZiplockService to match the checkbox. Behaves the same as
 * ServiceToggleListener2.
 */
final class ServiceSwitchListener implements Preference.OnPreferenceClickListener {

   private final MainActivity activity;

   ServiceSwitchListener(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * The checkbox has already toggled when this runs, so isChecked() is the new state. Returning
    * true marks the click as handled.
    */
   public final boolean onPreferenceClick(Preference preference) {
      if(((CheckBoxPreference)preference).isChecked()) {
         Intent ziplockServiceIntent = new Intent(this.activity, ZiplockService.class);
         this.activity.startService(ziplockServiceIntent);
      } else if(!((CheckBoxPreference)preference).isChecked()) {
         Intent ziplocServiceIntent = new Intent(this.activity, ZiplockService.class);
         this.activity.stopService(ziplocServiceIntent);
      }

      return true;
   }
}
