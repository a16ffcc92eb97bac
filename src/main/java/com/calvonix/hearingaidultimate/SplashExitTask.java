/*
 * A Runnable so the splash can schedule its exit; running it only asks the activity to start its
 * exit animations.
 */
package com.calvonix.hearingaidultimate;

/** Runs the splash's exit animations when the splash time is up. */
public class SplashExitTask implements Runnable {

	private final SplashActivity activity;

	public SplashExitTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startExitAnimations();
	}
}
