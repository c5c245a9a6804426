/*
 * Plays a frame animation full-screen. onCreate sets the animator resource as the image view's
 * background and keeps the resulting AnimationDrawable; onResume starts it and onPause stops it,
 * so frames run only while the screen is in the foreground.
 */
package com.dortefen;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.lockscreen.lockertheme.zipper.teddybear.R;

public class Animator extends Activity{

	AnimationDrawable  animation;
	ImageView imageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animation);
		
		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setBackgroundResource(R.drawable.animator);
		// The cast holds only if the background resource is an animation list; any other drawable
		// type throws ClassCastException here.
		animation = (AnimationDrawable) imageView.getBackground();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		animation.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		animation.stop();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
