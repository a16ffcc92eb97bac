/*
 * Only the end of the animation matters, so the start and repeat callbacks are left empty.
 */
package com.calvonix.hearingaidultimate;

import android.content.Intent;
import android.view.animation.Animation;

/** When the splash's last exit animation ends, opens the startup screen and closes the splash. */
public class SplashExitListener implements Animation.AnimationListener {

	private final SplashActivity activity;

	public SplashExitListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The next screen is started while the splash is still alive to be its caller, and the
		// splash is finished after that.
		activity.startActivity(new Intent(activity, CActivity.class));
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
