/*
 * Follows the launcher's path screen by screen against a local UpdateServer. At each step the test
 * builds the next activity from the intent the previous one started, so only the intents connect
 * the screens. Along the way it checks that Back cannot skip the splash, that the check leaves a
 * mark in the "updates" preferences, and that the hearing page comes up already hearing. The After
 * step stops both the server and the static analyzer so neither outlives the test.
 */
package com.calvonix.hearingaidultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.UpdateServer;

/** Starts the app as its launcher does: splash, update check, hearing page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private UpdateServer server;

	@After
	public void tearDown() throws InterruptedException {
		// The server is stopped first, then the static analyzer, which would otherwise keep
		// running into later tests.
		server.stop();
		RecordFragment.analyzer.interrupt();
		RecordFragment.analyzer.join();
	}

	@Test
	public void walksFromSplashThroughUpdateCheckToHearingPage() throws Exception {
		server = new UpdateServer(0, 1, "http://localhost/none");
		// The port is known only once the server exists, so the url is set after it is built.
		AppConfig.updateUrl = "http://localhost:" + server.port() + "/update";
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertEquals("PRO", ((TextView) splash.findViewById(R.id.pro_txt)).getText().toString());
		// Back during the splash must not finish it.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		ShadowActivity splashShadow = shadowOf(splash);
		// The splash leaves on its own timer and animation, so the looper is stepped for up to 5
		// seconds of app time.
		Steps.idleUntil(splash::isFinishing, 5000);
		Intent next = splashShadow.getNextStartedActivity();
		assertEquals(CActivity.class.getName(), next.getComponent().getClassName());

		CActivity check = Robolectric.buildActivity(CActivity.class, next).setup().get();
		ShadowActivity checkShadow = shadowOf(check);
		// The request runs on real threads, which advance during Steps' real sleeps while the
		// looper is stepped.
		Steps.idleUntil(check::isFinishing, 10000);
		next = checkShadow.getNextStartedActivity();
		assertEquals(ZamActivity.class.getName(), next.getComponent().getClassName());
		// containsValue finds the date-keyed mark without rebuilding the key.
		assertTrue(check.getSharedPreferences("updates", 0).getAll().containsValue(1));

		ZamActivity main = Robolectric.buildActivity(ZamActivity.class, next).setup().get();
		assertNotNull(main.findViewById(R.id.eq_view));
		// The hearing page starts hearing as soon as the activity is set up.
		assertTrue(RecordFragment.analyzer.isAlive());
	}
}
