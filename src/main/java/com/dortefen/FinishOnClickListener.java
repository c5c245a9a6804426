/*
 * Dialog button listener that closes the OtherFeatures activity whichever button was pressed.
 */
package com.dortefen;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

   private final OtherFeatures features;

   FinishOnClickListener(OtherFeatures features) {
      this.features = features;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.features.finish();
   }
}
