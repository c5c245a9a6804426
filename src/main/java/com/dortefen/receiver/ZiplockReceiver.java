/*
 * Broadcast receiver that opens the zip lock activity when the screen turns off or boot completes,
 * and keeps the screen state in a static flag.
 */
package com.dortefen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dortefen.ZipLockActivity;

public class ZiplockReceiver extends BroadcastReceiver
{
	/**
	 * Process-wide flag that stays true until the first screen-off broadcast.
	 */
	public static boolean        screenOn = true;
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.e("","on receiver");
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
		{
			screenOn = false;
			Intent lockIntent = new Intent(context,ZipLockActivity.class);
			// A receiver context is not an activity, so the new-task flag is needed to start one.
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
    	    context.startActivity(lockIntent);
		}
		else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
		{
			screenOn = true;
		}
		else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
			Intent lockIntent = new Intent(context,ZipLockActivity.class);
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
    	     context.startActivity(lockIntent);
		}
	}
}
