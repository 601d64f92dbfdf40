/*
 * Moves the splash screen on to its next page once the animation finishes; start and repeat events
 * are ignored, so enterNextPage runs only on the end event.
 */
package com.synetec.ktc.activity.start;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;

	SplashAnimationListener(SplashActivity splashActivity) {
		this.activity=splashActivity;
	}

	@Override
    public void onAnimationStart(Animation arg0) {
    }

	@Override
    public void onAnimationRepeat(Animation arg0) {
    }

	@Override
    public void onAnimationEnd(Animation arg0) {
    	activity.enterNextPage();
    }
}
