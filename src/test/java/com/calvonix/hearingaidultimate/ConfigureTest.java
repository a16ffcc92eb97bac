/*
 * Opens the configure page the way the app does, from the hearing page's settings button, then
 * works its bars and headset status and checks each side effect. Every test starts from a fresh
 * ZamActivity whose hearing page has already started an AnalyzerThread. The After step interrupts
 * and joins whichever thread the static field holds, so no audio thread carries into the next
 * test. Steps.idleUntil advances the main looper until the posted buttons and the new fragment
 * appear.
 */
package com.calvonix.hearingaidultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The configure page, opened from the hearing page as the app does. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureTest {
	private ZamActivity main;

	@Before
	public void openConfigurePage() throws InterruptedException {
		main = Robolectric.buildActivity(ZamActivity.class).setup().get();
		// The floating buttons turn visible only after their posted tasks run, so the looper is
		// stepped until fab1 shows.
		Steps.idleUntil(() -> main.findViewById(R.id.fab1).getVisibility() == View.VISIBLE, 1000);
		main.findViewById(R.id.fab1).performClick();
		// The delay bar is there once the configure page's view has been built.
		Steps.idleUntil(() -> main.findViewById(R.id.discrete22) != null, 1000);
	}

	@After
	public void stopHearing() throws InterruptedException {
		// For tests that stay on the configure page, this thread has already ended, and
		// interrupting and joining an ended thread returns at once.
		RecordFragment.analyzer.interrupt();
		RecordFragment.analyzer.join();
	}

	/**
	 * Sets the bar's progress directly, without any touch event.
	 */
	private void move(int bar, int value) {
		((SeekBar) main.findViewById(bar)).setProgress(value);
	}

	@Test
	public void delayBarSetsLabelPreferenceAndTheDelayHearingUsesOnReturn() throws Exception {
		// Checks all three outputs of DelayTransformer, then goes back through the configure
		// page's fab so a new thread is built with 25.
		move(R.id.discrete22, 25);
		assertEquals("25 ms", ((TextView) main.findViewById(R.id.current_delay)).getText().toString());
		assertEquals(25, PreferenceManager.getDefaultSharedPreferences(main).getInt("delay", 0));

		Steps.idleUntil(() -> main.findViewById(R.id.fab).getVisibility() == View.VISIBLE, 1000);
		main.findViewById(R.id.fab).performClick();
		Steps.idleUntil(() -> main.findViewById(R.id.eq_view) != null, 1000);
		// delayMs is private and final, so reflection reads the delay the restarted thread was
		// built with.
		Field delay = AnalyzerThread.class.getDeclaredField("delayMs");
		delay.setAccessible(true);
		assertEquals(25, delay.getInt(RecordFragment.analyzer));
		assertTrue(RecordFragment.analyzer.isAlive());
	}

	@Test
	public void volumeAndBassBarsSetGainAndStrength() {
		move(R.id.discrete2, 7);
		// 7 dB on the bar is 700 millibels of target gain.
		assertEquals(700f, ConfigureFragment.loudnessEnhancer.getTargetGain(), 0f);
		move(R.id.discrete3, 600);
		assertEquals(600, AnalyzerThread.bassBoost.getRoundedStrength());
	}

	@Test
	public void headsetStatusFollowsThePlug() throws InterruptedException {
		TextView status = main.findViewById(R.id.headphone_status);
		// A state of 1 and then 0 exercises both branches of HeadsetReceiver. The status text is
		// polled because delivery goes through the main looper.
		main.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		Steps.idleUntil(() -> status.getText().toString().equals(main.getString(R.string.headphone_status1)), 1000);
		main.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		Steps.idleUntil(() -> status.getText().toString().equals(main.getString(R.string.headphone_status2)), 1000);
	}
}
