/*
 * Startup screen that keeps fading a status text in and out while it decides whether to contact
 * the update address. onCreate starts the fade loop and then reads a per-day key from the
 * "updates" preferences. If that key is 0, it clears the file and posts a request whose response
 * and error listeners get this activity. Otherwise it goes straight to ZamActivity. setUpdateReady
 * sets the flags that onAnimationEnd checks at the end of every second fade-out, so the screen
 * only reacts after a full pulse.
 */
package com.calvonix.hearingaidultimate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.Request;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CActivity extends android.support.v7.app.r implements
		Animation.AnimationListener {

	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	TextView centeredText, centeredUpText, bottomText;
	ProgressDialog progressDialog;
	String url;

	Animation fadeInAnimation, hidderAnimation, fadeOutAnimation;

	View hidder;

	/**
	 * Each int is used as a 0/1 flag. finished makes onAnimationEnd ignore every later event.
	 * animationsStopped blocks new fades. loadingPhase alternates which message the next fade
	 * shows.
	 */
	int updateReady = 0, loadingPhase = 0, animationsStopped = 0,
			hasUpdate = 0, finished = 0;

	/**
	 * Formats today with the pattern dd-MMM-yyyy. The month abbreviation follows the default
	 * locale, so the preference key built from this string also depends on locale.
	 */
	final String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
		String formattedDate = df.format(c.getTime());
		Log.i("date", "date = " + formattedDate);
		return formattedDate;
	}

	private void checkForUpdates() {

		String tag_string_req = "req_check";
		// This local url shadows the field of the same name; only this request uses it.
		String url = AppConfig.updateUrl;
		Log.e("get updates", "url = " + url);
		UpdateRequest strReq = new UpdateRequest(this,
				Request.Method.POST, url, new UpdateResponseListener(this),
				new UpdateErrorListener(this));
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

	}

	/**
	 * Sets both flags together. At the next phase-1 fade-out end, onAnimationEnd stops the text
	 * loop and fades out the hidder view.
	 */
	final void setUpdateReady() {
		updateReady = 1;
		hasUpdate = 1;
	}

	/**
	 * CLEAR_TOP and NEW_TASK together with finish() mean that pressing back in ZamActivity does
	 * not return to this screen.
	 */
	private void openZamActivity() {
		Intent intent = new Intent(CActivity.this, ZamActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	final void dismissProgress() {
		// Guarded so that calling this while no dialog is visible does nothing.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Parses the url field and opens it with ACTION_VIEW, which lets the system choose a handler.
	 */
	public void getIt(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * fadeIn end starts fadeOut. fadeOut end then alternates. In phase 0 it switches to phase 1,
	 * shows "Please Wait ...", and fades in again. In phase 1 it resets to phase 0, shows
	 * "Loading...", and only then checks updateReady. So readiness is checked once every two
	 * pulses.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (finished == 0) {
			if (animation == fadeInAnimation && animationsStopped == 0) {
				centeredUpText.startAnimation(fadeOutAnimation);
			} else if (animation == fadeOutAnimation && animationsStopped == 0) {
				if (loadingPhase == 0) {
					loadingPhase = 1;
					centeredUpText.setText("Please Wait ...");
					centeredUpText.startAnimation(fadeInAnimation);

				} else if (loadingPhase == 1) {
					loadingPhase = 0;
					centeredUpText.setText("Loading...");

					// Once updateReady is set, finished is set first, so any animation end that is
					// still pending is ignored.
					if (updateReady == 1) {
						finished = 1;
						if (hasUpdate == 1) {
							finished = 1;
							animationsStopped = 1;

							centeredUpText.setVisibility(TextView.INVISIBLE);

							// hidderAnimation has no listener, so its end does not come back into
							// this method.
							hidder.startAnimation(hidderAnimation);

						} else {
							finished = 1;
							openZamActivity();
						}
					} else {
						// Not ready yet, so the text keeps pulsing until the next phase-1 check.
						centeredUpText.startAnimation(fadeInAnimation);
					}
				}
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		centeredText = (TextView) findViewById(R.id.centeredText);
		centeredUpText = (TextView) findViewById(R.id.centeredUpText);
		bottomText = (TextView) findViewById(R.id.bottomTxt);

		hidder = findViewById(R.id.hidder);

		fadeInAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade_in);
		fadeInAnimation.setAnimationListener(this);

		fadeOutAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade_out);
		// Loads the same fade_out resource as a separate instance with no listener. If
		// fadeOutAnimation were reused here, its end would run the loop logic again.
		hidderAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade_out);
		fadeOutAnimation.setAnimationListener(this);

		Typeface customFont = Typeface.createFromAsset(getAssets(),
				"Roboto-Thin.ttf");
		Typeface lightFont = Typeface.createFromAsset(getAssets(),
				"Roboto-Light.ttf");

		centeredText.setTypeface(customFont);
		centeredUpText.setTypeface(customFont);
		bottomText.setTypeface(customFont);
		// The loop starts before the preference check, so it is already running while the request
		// is in flight.
		centeredUpText.startAnimation(fadeInAnimation);

		preferences = this.getSharedPreferences("updates", MODE_PRIVATE);
		preferencesEditor = this.getSharedPreferences("updates", MODE_PRIVATE)
				.edit();

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);

		// The key is "1" followed by the formatted date, and 0 means no value has been stored for
		// today. clear() wipes the keys of earlier days before the check is made.
		if (preferences.getInt("1" + getCurrentDate(), 0) == 0) {
			preferencesEditor.clear().commit();
			checkForUpdates();
		} else {
			openZamActivity();
		}

	}
}
