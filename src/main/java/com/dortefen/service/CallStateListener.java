/*
 * Call-state listener that records each state in the service's callState. It stops the service
 * when a call goes off-hook, and back at idle it restarts the service if enabled or stops it
 * otherwise. The state is stored before acting, so the service's onDestroy sees OFFHOOK and keeps
 * this listener registered for the call's end.
 */
package com.dortefen.service;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

final class CallStateListener extends PhoneStateListener {

   private final ZiplockService service;

   CallStateListener(ZiplockService service) {
      this.service = service;
   }

   public final void onCallStateChanged(int state, String incomingNumber) {
      super.onCallStateChanged(state, incomingNumber);
      this.service.callState = state;
      if(this.service.callState == TelephonyManager.CALL_STATE_IDLE) {
         Log.d("Zipper Lock", "Call State Inactive");
         Log.d("Zipper Lock", "Enable: " + String.valueOf(this.service.enabled));
         if(this.service.enabled) {
            Intent mainIntent = new Intent(this.service, ZiplockService.class);
            this.service.startService(mainIntent);
         } else {
            this.service.stopSelf();
         }
      } else if(this.service.callState == TelephonyManager.CALL_STATE_OFFHOOK) {
         Log.d("Zipper Lock", "Call State Active");
         this.service.stopSelf();
      }

   }
}
