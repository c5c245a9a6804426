package com.dortefen;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.dortefen.service.ZiplockService;

/**
 * Click listener that starts or stops ZiplockService to match the checkbox.
 */
final class ServiceSwitchListener implements Preference.OnPreferenceClickListener {

   private final MainActivity activity;

   ServiceSwitchListener(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * The checkbox has already toggled when this runs, so isChecked() is the new state: checked
    * starts the service, unchecked stops it. Returning true marks the click as handled.
    */
   public final boolean onPreferenceClick(Preference preference) {
      if(((CheckBoxPreference)preference).isChecked()) {
         this.activity.startService(new Intent(this.activity, ZiplockService.class));
      } else if(!((CheckBoxPreference)preference).isChecked()) {
         this.activity.stopService(new Intent(this.activity, ZiplockService.class));
      }

      return true;
   }
}
