/*
 * Drag listener that maps the drag's height within the zip area to a zipper image and unlocks once
 * the drag is deep enough. The area is split into ten equal bands. Each location event picks the
 * band holding the y coordinate and shows that band's entry of the activity's zipDrawables. From
 * the second band on, it also writes lockscreenisrunning false through the activity's preferences
 * editor. The seventh and eighth bands also play the slide sound, and the eighth may vibrate and
 * then ends the process.
 */
package com.dortefen;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import com.lockscreen.lockertheme.zipper.teddybear.R;

final class DragZoneListener implements View.OnDragListener {
    private final ZipLockActivity activity;
    /**
     * Height of the drag area, used only to size the ten bands.
     */
    private final int totalHeight;

    DragZoneListener(ZipLockActivity activity, int totalHeight) {
        this.activity = activity;
        this.totalHeight = totalHeight;
    }

    public final boolean onDrag(View v, DragEvent ev) {
        // Integer division, so with totalHeight 1005 each band is 100 and a y of 800 or more
        // matches no band and changes nothing.
        int onePart = this.totalHeight / 10;
        // A drop or the end of the drag resets the image.
        switch (ev.getAction()) {
            case DragEvent.ACTION_DRAG_LOCATION:
                // Bounds are strict on both sides, so a y exactly on a multiple of onePart, such
                // as 100, falls in no band and leaves the image as it was.
                if (ev.getY() > 0.0f && ev.getY() < onePart) {
                    this.activity.zipImage.setImageResource(this.activity.zipDrawables[0]);
                }
                // Example with onePart 100: a y of 150 lands here, showing zipDrawables[1] and
                // committing the flag on every location event while the finger stays in the band.
                if (ev.getY() > onePart && ev.getY() < onePart * 2) {
                    this.activity.zipImage.setImageResource(this.activity.zipDrawables[1]);
                    this.activity.prefsEditor.putBoolean("lockscreenisrunning", false);
                    Log.e("After ", "speditorPutBoolean");
                    this.activity.prefsEditor.commit();
                    Log.e("After ", "speditor");
                }
                if (ev.getY() > onePart * 2 && ev.getY() < onePart * 3) {
                    this.activity.zipImage.setImageResource(this.activity.zipDrawables[2]);
                    this.activity.prefsEditor.putBoolean("lockscreenisrunning", false);
                    Log.e("After ", "speditorPutBoolean");
                    this.activity.prefsEditor.commit();
                    Log.e("After ", "speditor");
                }
                if (ev.getY() > onePart * 3 && ev.getY() < onePart * 4) {
                    this.activity.zipImage.setImageResource(this.activity.zipDrawables[3]);
                    this.activity.prefsEditor.putBoolean("lockscreenisrunning", false);
                    Log.e("After ", "speditorPutBoolean");
                    this.activity.prefsEditor.commit();
                    Log.e("After ", "speditor");
                }
                if (ev.getY() > onePart * 4 && ev.getY() < onePart * 5) {
                    this.activity.zipImage.setImageResource(this.activity.zipDrawables[4]);
                    this.activity.prefsEditor.putBoolean("lockscreenisrunning", false);
                    Log.e("After ", "speditorPutBoolean");
                    this.activity.prefsEditor.commit();
                    Log.e("After ", "speditor");
                }
                if (ev.getY() > onePart * 5 && ev.getY() < onePart * 6) {
                    this.activity.zipImage.setImageResource(this.activity.zipDrawables[5]);
                    this.activity.prefsEditor.putBoolean("lockscreenisrunning", false);
                    Log.e("After ", "speditorPutBoolean");
                    this.activity.prefsEditor.commit();
                    Log.e("After ", "speditor");
                }
                if (ev.getY() > onePart * 6 && ev.getY() < onePart * 7) {
                    this.activity.zipImage.setImageResource(this.activity.zipDrawables[6]);
                    // The sound plays only when the activity's sound setting is on and the phone
                    // is not in silent mode.
                    if (this.activity.soundsEnabled && !this.activity.silentMode) {
                        this.activity.slideSound.start();
                    }
                    this.activity.prefsEditor.putBoolean("lockscreenisrunning", false);
                    Log.e("After ", "speditorPutBoolean");
                    this.activity.prefsEditor.commit();
                    Log.e("After ", "speditor");
                }
                if (ev.getY() > onePart * 7 && ev.getY() < onePart * 8) {
                    this.activity.zipImage.setImageResource(this.activity.zipDrawables[7]);
                    if (this.activity.soundsEnabled && !this.activity.silentMode) {
                        this.activity.slideSound.start();
                    }
                    this.activity.prefsEditor.putBoolean("lockscreenisrunning", false);
                    Log.e("After ", "speditorPutBoolean");
                    this.activity.prefsEditor.commit();
                    Log.e("After ", "speditor");
                    // Vibrates for 1000 ms when the vibrate setting is on, and the flag is
                    // committed before the exit so the stored value survives it.
                    if (this.activity.vibrateEnabled) {
                        ((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000L);
                        this.activity.prefsEditor.putBoolean("lockscreenisrunning", false);
                        Log.e("After ", "speditorPutBoolean");
                        this.activity.prefsEditor.commit();
                    }
                    // Ends the whole app process, which is what closes the lock screen here.
                    System.exit(1);
                    this.activity.finish();
                }
                break;
            case DragEvent.ACTION_DROP:
                this.activity.zipImage.setImageResource(R.drawable.u1);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                this.activity.zipImage.setImageResource(R.drawable.u1);
                break;
            default:
                break;
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
        // the rest of the drag.
        return true;
    }
}
