/*
 * Touch listener that starts a drag of the touched view when a finger goes down, so the drag
 * events reach that view's drag listener.
 */
package com.dortefen;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;

final class TouchDragStarter implements View.OnTouchListener {

   private final ZipLockActivity activity;

   TouchDragStarter(ZipLockActivity activity) {
      this.activity = activity;
   }

   public final boolean onTouch(View view, MotionEvent motionEvent) {
      switch(motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
         // Empty label and text, since the clip carries no data and only the drag's movement is
         // used.
         ClipData dragData = ClipData.newPlainText("", "");
         View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(null);
         view.startDrag(dragData, shadowBuilder, null, 0);
      // ACTION_DOWN falls through. Returning false leaves the touch unconsumed.
      default:
         return false;
      }
   }
}
