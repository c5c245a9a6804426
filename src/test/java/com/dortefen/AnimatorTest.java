/*
 * Checks under Robolectric that the Animator preview's zip animation has ten frames and is running
 * once setup() has taken the activity through resume. That animation is the AnimationDrawable
 * behind R.id.imageView. It also checks that the animation stops when the activity pauses.
 */
package com.dortefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;

import com.lockscreen.lockertheme.zipper.teddybear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnimatorTest {

	@Test
	public void zipAnimationRunsOnlyWhileVisible() {
		ActivityController<Animator> preview = Robolectric.buildActivity(Animator.class).setup();
		AnimationDrawable zip = (AnimationDrawable) preview.get().findViewById(R.id.imageView).getBackground();
		assertEquals(10, zip.getNumberOfFrames());
		assertTrue(zip.isRunning());

		// Only onPause runs here, and the same drawable object is checked, so the activity must
		// stop it rather than swap it out.
		preview.pause();
		assertFalse(zip.isRunning());
	}
}
