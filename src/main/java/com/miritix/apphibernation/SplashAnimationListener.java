/*
 * Opens the main screen when the splash animation ends. Its start and repeat callbacks are left
 * empty, so nothing happens at those points.
 */
package com.miritix.apphibernation;

import android.view.animation.Animation;

/**
 * Opens the main screen when the splash's fade-in ends.
 */
class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;

	SplashAnimationListener(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		SplashActivity.openMainActivity(activity);
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
