/*
 * Splash screen that plays intro animations on a logo and two labels. After 3000 ms it posts
 * SplashExitTask. startExitAnimations plays the reverse animations and attaches SplashExitListener
 * only to the last one, which runs on proText. Back presses are ignored so the sequence cannot be
 * cut short.
 */
package com.calvonix.hearingaidultimate;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashActivity extends Activity {

	private ImageView logoImage;
	private TextView trackText, proText;
	/**
	 * Reassigned for each load, so after a start call it holds only the animation that was loaded
	 * last.
	 */
	private Animation currentAnimation;

	private void startIntroAnimations() {

		currentAnimation = AnimationUtils.loadAnimation(this,
					R.animator.logo_animation);
		logoImage.startAnimation(currentAnimation);
		currentAnimation = AnimationUtils.loadAnimation(this,
				R.animator.app_name_animation);
		trackText.startAnimation(currentAnimation);

		currentAnimation = AnimationUtils.loadAnimation(this,
				R.animator.pro_animation);
		proText.startAnimation(currentAnimation);
	}

	final void startExitAnimations() {
		currentAnimation = AnimationUtils.loadAnimation(this,
				R.animator.logo_animation_back);
		logoImage.startAnimation(currentAnimation);

		currentAnimation = AnimationUtils.loadAnimation(this,
				R.animator.app_name_animation_back);
		trackText.startAnimation(currentAnimation);
		currentAnimation = AnimationUtils.loadAnimation(this,
				R.animator.pro_animation_back);
		proText.startAnimation(currentAnimation);

		// Only the proText exit animation gets the listener, so the end of that animation is what
		// hands off to SplashExitListener.
		currentAnimation.setAnimationListener(new SplashExitListener(
				this));

	}

	/**
	 * Left empty so that back does nothing while the splash is up.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		logoImage = (ImageView) findViewById(R.id.logo_img);
		trackText = (TextView) findViewById(R.id.track_txt);
		proText = (TextView) findViewById(R.id.pro_txt);

		Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		trackText.setTypeface(tf);
		proText.setTypeface(tf);

		// On a recreation with saved state the intro is skipped, but the 3000 ms exit task is
		// still posted again.
		if (savedInstanceState == null) {
			startIntroAnimations();
		}

		new Handler().postDelayed(new SplashExitTask(this),
				3000);
	}
}
