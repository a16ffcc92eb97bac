/*
 * Alternates a short real sleep with a 50 ms idle of the main looper, so threads such as audio or
 * network can make progress while posted tasks and timers advance.
 */
package com.calvonix.hearingaidultimate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper in small steps of app time, with real time passing for other threads. */
public final class Steps {
	private Steps() {
	}

	public static void idleUntil(BooleanSupplier done, long maxMs) throws InterruptedException {
		// ms counts app time, not real time: a maxMs of 1000 allows 20 steps and about 100 ms of
		// real sleep. The condition is checked first, so one that is already true returns without
		// idling.
		for (long ms = 0; !done.getAsBoolean(); ms += 50) {
			assertTrue("not reached within " + maxMs + " ms", ms < maxMs);
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
