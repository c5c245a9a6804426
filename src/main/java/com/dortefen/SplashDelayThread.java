/*
 * Background thread that waits 1.5 seconds, then opens OtherFeatures from the splash activity and
 * closes the splash. An interrupt during the wait skips both.
 */
package com.dortefen;

import android.content.Intent;

final class SplashDelayThread extends Thread {

   private final SplashActivity activity;

   SplashDelayThread(SplashActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      try {
         sleep(1500L);
         this.activity.startActivity(new Intent(this.activity, OtherFeatures.class));
         this.activity.finish();
      } catch (InterruptedException interruptedException) {
         interruptedException.printStackTrace();
      }

      super.run();
   }
}
