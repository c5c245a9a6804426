/*
 * Broadcast receiver for battery-change intents that reads the level, plug type and scale extras
 * and passes them, with the activity's battery image view, to ZipLockActivity.updateBatteryIcon.
 */
package com.dortefen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lockscreen.lockertheme.zipper.teddybear.R;

final class BatteryLevelReceiver extends BroadcastReceiver {

   private final ZipLockActivity activity;

   BatteryLevelReceiver(ZipLockActivity activity) {
      this.activity = activity;
   }

   public final void onReceive(Context context, Intent batteryIntent) {
      // Any missing extra defaults to 0, so the icon still updates.
      int batteryLevel = batteryIntent.getIntExtra("level", 0);
      int chargePlug = batteryIntent.getIntExtra("plugged", 0);
      int batteryScale = batteryIntent.getIntExtra("scale", 0);
      // The arguments go in the order level, plugged, scale.
      ZipLockActivity.updateBatteryIcon(this.activity.findViewById(R.id.imgbattery), batteryLevel, chargePlug, batteryScale);
   }
}
