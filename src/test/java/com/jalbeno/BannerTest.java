/*
 * Runs Banner and its queue over a real SplashActivity, with app time driven by the main looper.
 * The show helper makes an INFO_STYLE banner, sets its flags and runs pending main-thread tasks
 * once, so by the time it returns each banner is either displayed or waiting. The tests then step
 * time with Steps and read the result through isShowing, the banner's view and a counting exit
 * animation. They cover timing, ordering by flags, exit animations, untimed styles and activity
 * destruction.
 */
package com.jalbeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.calvonix.hearingaidultimate.SplashActivity;
import com.calvonix.hearingaidultimate.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Banners over an activity of the app. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	/**
	 * A fresh SplashActivity for each test, set up through resume.
	 */
	private final ActivityController<SplashActivity> controller =
			Robolectric.buildActivity(SplashActivity.class).setup();

	private Banner show(String text, int flags) throws InterruptedException {
		Banner banner = Banner.make(controller.get(), text, Banner.INFO_STYLE);
		banner.flags = flags;
		banner.show();
		// Runs the tasks that are due now without advancing the clock.
		shadowOf(Looper.getMainLooper()).idle();
		return banner;
	}

	@Test
	public void bannerShowsItsTextThenLeavesAfterItsDurationAndFade() throws Exception {
		// Taken before show, so the difference covers the whole visible time plus the fade.
		long shown = SystemClock.uptimeMillis();
		Banner banner = show("Hello", 0);
		assertTrue(banner.isShowing());
		assertEquals("Hello", ((TextView) banner.getView().findViewById(android.R.id.message)).getText().toString());
		Steps.idleUntil(() -> !banner.isShowing(), 6000);
		// At least 3000 ms of app time passed before the banner left.
		assertTrue(SystemClock.uptimeMillis() - shown >= 3000);
		// After leaving, the view is no longer attached to a parent.
		assertNull(banner.getView().getParent());
	}

	@Test
	public void waitingBannerWithHigherFlagsShowsFirst() throws Exception {
		Banner first = show("first", 0);
		Banner low = show("low", 0);
		// While first is showing, the banner with flags 1 shows beside it, and the earlier low
		// banner keeps waiting.
		Banner high = show("high", 1);
		assertTrue(first.isShowing() && high.isShowing());
		assertFalse(low.isShowing());
		Steps.idleUntil(low::isShowing, 10000);
		// By the time low shows, both earlier banners have gone.
		assertFalse(first.isShowing() || high.isShowing());
	}

	@Test
	public void timedBannerRunsItsExitOnce() throws Exception {
		int[] exits = {0};
		Banner banner = Banner.make(controller.get(), "once", Banner.INFO_STYLE);
		// Counts each start of the exit animation by the START_ON_FIRST_FRAME value passed to
		// setStartTime.
		banner.exitAnimation = new AlphaAnimation(1, 0) {
			@Override
			public void setStartTime(long startTimeMillis) {
				super.setStartTime(startTimeMillis);
				exits[0] += startTimeMillis == START_ON_FIRST_FRAME ? 1 : 0;
			}
		};
		banner.show();
		Steps.idleUntil(banner::isShowing, 1000);
		Steps.idleUntil(() -> !banner.isShowing(), 6000);
		// Exactly one start over the banner's whole life.
		assertEquals(1, exits[0]);
	}

	@Test
	public void untimedBannerLeavesTheQueueWhenAHigherOneArrivesBeforeItShows() throws Exception {
		Banner stays = Banner.make(controller.get(), "stays", new Style(-1, StyleResources.info));
		stays.show();
		Banner high = show("high", 1);
		Steps.idleUntil(() -> !high.isShowing(), 6000);
		Banner next = show("next", 0);
		// Once the flags-1 banner has left, stays and the next banner are both showing.
		assertTrue(stays.isShowing() && next.isShowing());
	}

	@Test
	public void destroyingTheActivityDropsItsQueuedBanners() throws Exception {
		show("first", 0);
		Banner queued = show("queued", 0);
		// Destroys the activity while first is showing and queued is waiting.
		controller.pause().stop().destroy();
		// Steps until uptime passes 10 seconds, long after first would leave, so a queued banner
		// still held would be showing by then.
		Steps.idleUntil(() -> SystemClock.uptimeMillis() > 10000, 11000);
		assertFalse(queued.isShowing());
	}
}
