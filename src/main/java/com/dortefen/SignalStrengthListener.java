/*
 * Phone-state listener that redraws the activity's signal bar image whenever the signal strength
 * changes, choosing a no-SIM image or one of five bar images.
 */
package com.dortefen;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;

import com.lockscreen.lockertheme.zipper.teddybear.R;

final class SignalStrengthListener extends PhoneStateListener {

   private final ZipLockActivity activity;

   SignalStrengthListener(ZipLockActivity activity) {
      this.activity = activity;
   }

   /**
    * The thresholds use the GSM 0 to 31 scale: 15 and up is five bars and below 5 is one bar. The
    * unknown value 99 shows one bar.
    */
   public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
      super.onSignalStrengthsChanged(signalStrength);
      // The view is looked up on each change, so the activity's current layout must contain
      // R.id.imgsignalbar or the setBackgroundResource calls below fail on null.
      View imgSignalbar = this.activity.findViewById(R.id.imgsignalbar);
      int signalStrengthInt = signalStrength.getGsmSignalStrength();
      // SIM state is checked first, so with no SIM the nosim image shows whatever strength is
      // reported.
      if(this.activity.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
         imgSignalbar.setBackgroundResource(R.drawable.nosim);
      } else if(signalStrengthInt >= 15 && signalStrengthInt != 99) {
         imgSignalbar.setBackgroundResource(R.drawable.signalbar5);
      } else if(signalStrengthInt >= 10 && signalStrengthInt < 15) {
         imgSignalbar.setBackgroundResource(R.drawable.signalbar4);
      } else if(signalStrengthInt >= 7 && signalStrengthInt < 10) {
         imgSignalbar.setBackgroundResource(R.drawable.signalbar3);
      } else if(signalStrengthInt >= 5 && signalStrengthInt < 7) {
         imgSignalbar.setBackgroundResource(R.drawable.signalbar2);
      } else {
         imgSignalbar.setBackgroundResource(R.drawable.signalbar1);
      }

   }
}
