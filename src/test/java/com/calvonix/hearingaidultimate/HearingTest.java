/*
 * Replaces the microphone with a counting generator and the speaker with a byte collector, both
 * through Robolectric's audio shadows, then starts ZamActivity with a chosen stored delay. Because
 * the generator never produces zero and always increases, each played sample can be matched to the
 * one recorded a fixed number of samples earlier. The audio thread writes into the collector while
 * the test thread reads it, so both sides lock on it. Each test ends by interrupting and joining
 * the static analyzer.
 */
package com.calvonix.hearingaidultimate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

/** The hearing page: microphone to speaker with the set delay, its levels, and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class HearingTest {
	/** The microphone hears sample n as n % 30000 + 1, never silence. */
	private int fed;
	/**
	 * Written by the audio thread in the track listener and read by played(), both synchronized on
	 * this stream.
	 */
	private final ByteArrayOutputStream played = new ByteArrayOutputStream();

	@Before
	public void feedMicrophone() {
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
				// Writes whole little-endian samples only; if size is odd, the last byte is left
				// unchanged.
				for (int i = offset; i + 1 < offset + size; i += 2) {
					// Adding 1 keeps every sample between 1 and 30000, so any zero played must
					// come from the delay line's initial silence.
					int sample = fed++ % 30000 + 1;
					buffer[i] = (byte) sample;
					buffer[i + 1] = (byte) (sample >> 8);
				}
				try {
					// Gives each read a real pause. An interrupt arriving here is set again,
					// because this runs on the analyzer's thread, which checks its flag between
					// reads.
					Thread.sleep(2);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				// Always reports a full buffer as read.
				return size;
			}
		});
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> {
			synchronized (played) {
				played.write(bytes, 0, bytes.length);
			}
		});
	}

	@After
	public void stopHearing() throws InterruptedException {
		RecordFragment.analyzer.interrupt();
		RecordFragment.analyzer.join();
	}

	private static ZamActivity startWithDelay(int delayMs) {
		// commit is synchronous, so ZamActivity's onCreate reads this delay.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putInt("delay", delayMs).commit();
		return Robolectric.buildActivity(ZamActivity.class).setup().get();
	}

	private byte[] played(int atLeast) throws InterruptedException {
		// Polls about once a millisecond for up to 5000 tries and copies the bytes under the lock
		// once enough have arrived.
		for (int ms = 0; ms < 5000; ms++) {
			synchronized (played) {
				if (played.size() >= atLeast) {
					return played.toByteArray();
				}
			}
			Thread.sleep(1);
		}
		throw new AssertionError("less than " + atLeast + " bytes played");
	}

	@Test
	public void playsMicrophoneDelayedAndShowsItsLevels() throws Exception {
		ZamActivity main = startWithDelay(10);
		// 10 ms at 44100 Hz is 441 samples, or 882 bytes of initial zeros.
		int delaySamples = AnalyzerThread.SAMPLE_RATE / 100;
		// In bytes: the silent prefix plus 1000 more samples.
		byte[] out = played(2 * delaySamples + 2000);
		for (int n = 0; n < delaySamples + 1000; n++) {
			// Decoded as unsigned, which equals the signed value here because every generated
			// sample is between 1 and 30000.
			int sample = (out[2 * n] & 0xff) | (out[2 * n + 1] << 8);
			// Samples 0 to 440 are the line's zeros. After that, played sample n is generated
			// sample n - 441, so sample 441 is 1 and sample 442 is 2.
			assertEquals("sample " + n, n < delaySamples ? 0 : (n - delaySamples) % 30000 + 1, sample);
		}
		Field levels = VisualizerView.class.getDeclaredField("levels");
		levels.setAccessible(true);
		int[] shown = (int[]) levels.get(main.findViewById(R.id.eq_view));
		assertEquals(AnalyzerThread.BANDS, shown.length);
		for (int level : shown) {
			// Every band must have seen a nonzero sample, and no level can exceed the generator's
			// largest value.
			assertTrue(level > 0 && level <= 30000);
		}
	}

	@Test
	public void levelsArePeaksOfEqualSlices() {
		// 32 bytes are 16 zero samples; only two are set below, so six bands stay 0.
		byte[] buffer = new byte[32];
		buffer[2 * 3] = 100; // sample 3: band 1 of 8 bands of 2 samples
		buffer[2 * 15] = 1;
		buffer[2 * 15 + 1] = (byte) 0x80; // sample 15: -32767, band 7
		assertArrayEquals(new int[] {0, 100, 0, 0, 0, 0, 0, 32767}, AnalyzerThread.levels(buffer, 32));
	}

	@Test
	public void pauseButtonStopsAndRestartsHearingAndCloseButtonFinishes() throws Exception {
		// A delay of 0 leaves the delay line empty, so the input is played unchanged.
		ZamActivity main = startWithDelay(0);
		Steps.idleUntil(() -> main.findViewById(R.id.fab15).getVisibility() == View.VISIBLE, 1000);
		AnalyzerThread first = RecordFragment.analyzer;
		// The first click finds the thread alive and interrupts it; join waits up to 2 seconds for
		// it to release the recorder and the track.
		main.findViewById(R.id.fab15).performClick();
		first.join(2000);
		assertFalse(first.isAlive());

		// The second click finds the thread ended and builds a new one.
		main.findViewById(R.id.fab15).performClick();
		assertNotSame(first, RecordFragment.analyzer);
		assertTrue(RecordFragment.analyzer.isAlive());

		// The close button only finishes the activity; the After step still stops the new thread.
		main.findViewById(R.id.fab155).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void settingsButtonOpensConfigurePageAndHearingStops() throws Exception {
		ZamActivity main = startWithDelay(0);
		AnalyzerThread hearing = RecordFragment.analyzer;
		Steps.idleUntil(() -> main.findViewById(R.id.fab1).getVisibility() == View.VISIBLE, 1000);
		main.findViewById(R.id.fab1).performClick();
		Steps.idleUntil(() -> main.findViewById(R.id.discrete22) != null, 1000);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof ConfigureFragment);
		// Leaving the hearing page ends the thread it had started, and the join allows it up to 2
		// seconds.
		hearing.join(2000);
		assertFalse(hearing.isAlive());
	}
}
