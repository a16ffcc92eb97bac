/*
 * Runs a microphone-to-speaker loop on its own thread. The first constructor creates the audio
 * session and both effects, and every later thread reuses them; the volume and bass transformers
 * reach the effects through the static fields. run records 16-bit mono, passes each buffer through
 * a circular delay line, writes the delayed bytes to the track, and gives the listener the levels
 * of the undelayed input. Interrupting the thread ends the loop after the current read, and the
 * finally block then stops and releases the recorder and the track.
 */
package com.calvonix.hearingaidultimate;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.BassBoost;
import android.media.audiofx.LoudnessEnhancer;

/**
 * Plays the microphone back, delayMs later, and reports the levels of each buffer. All threads
 * play on one audio session that carries the loudness enhancer and the bass boost, so the
 * configure page's settings outlive a restart of the thread.
 */
public class AnalyzerThread extends Thread {

	/**
	 * Recorder and track both use this rate, and the delay-line length comes from it: 10 ms is 441
	 * samples, or 882 bytes.
	 */
	static final int SAMPLE_RATE = 44100;
	/**
	 * The buffer is kept at least 2 * BANDS bytes, so a full buffer has at least one sample per
	 * band.
	 */
	static final int BANDS = 8;

	static int audioSession;
	static BassBoost bassBoost;

	private final int delayMs;
	private final LevelsListener listener;

	public AnalyzerThread(int delayMs, LevelsListener listener) {
		this.delayMs = delayMs;
		this.listener = listener;
		// bassBoost is assigned last, so a non-null value means the session and both effects
		// already exist and are reused.
		if (bassBoost == null) {
			audioSession = ((AudioManager) AppController.getInstance().getSystemService(
					Context.AUDIO_SERVICE)).generateAudioSessionId();
			ConfigureFragment.loudnessEnhancer = new LoudnessEnhancer(audioSession);
			ConfigureFragment.loudnessEnhancer.setEnabled(true);
			// The first argument is the effect priority, and the second puts the effect on the
			// shared session.
			bassBoost = new BassBoost(0, audioSession);
			bassBoost.setEnabled(true);
		}
	}

	@Override
	public void run() {
		// Takes the larger of the platform minimum and 2 * BANDS, then clears bit 0 so the size
		// holds whole 16-bit samples: 3585 would become 3584, and a negative error code from
		// getMinBufferSize gives 16.
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2 * BANDS) & ~1;
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		// Playing on audioSession is what applies the loudness enhancer and the bass boost to this
		// output.
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
				AudioTrack.MODE_STREAM, audioSession);
		// The delay line holds delayMs of 16-bit samples; it starts silent.
		byte[] line = new byte[2 * (int) ((long) delayMs * SAMPLE_RATE / 1000)];
		// linePos is both the next byte to play and the slot where the new input byte goes, so
		// each input byte comes out exactly line.length bytes later.
		int linePos = 0;
		byte[] input = new byte[bufferSize];
		byte[] output = new byte[bufferSize];
		record.startRecording();
		track.play();
		try {
			int read;
			// A negative result from read is an error code and ends the loop, while 0 simply loops
			// again. The interrupt flag is checked only between reads.
			while (!isInterrupted() && (read = record.read(input, 0, input.length)) >= 0) {
				// With delayMs 0 the line is empty, so this loop is skipped and the input is
				// played unchanged.
				for (int i = 0; i < read && line.length > 0; i++) {
					output[i] = line[linePos];
					line[linePos] = input[i];
					linePos = (linePos + 1) % line.length;
				}
				// Exactly the bytes read are written. With a delay, the first line.length bytes
				// played are the line's initial zeros.
				track.write(line.length == 0 ? input : output, 0, read);
				// Levels come from the undelayed input, so the display runs delayMs ahead of the
				// sound. The listener is called on this thread, not the main thread.
				listener.updateVisualizer(levels(input, read));
			}
		} finally {
			record.stop();
			record.release();
			track.stop();
			track.release();
		}
	}

	/** The peak of each of BANDS equal slices of the little-endian 16-bit samples. */
	static int[] levels(byte[] buffer, int length) {
		int[] peaks = new int[BANDS];
		// A trailing odd byte is dropped. With 0 samples the loop never runs and every peak stays
		// 0.
		int samples = length / 2;
		for (int i = 0; i < samples; i++) {
			// The high byte is shifted in with its sign, and the low byte is masked to 0..255; the
			// bytes 0x01, 0x80 give -32767.
			int sample = (short) ((buffer[2 * i + 1] << 8) | (buffer[2 * i] & 0xff));
			// Sample i goes to band i * BANDS / samples, rounded down: with 16 samples, samples 2
			// and 3 land in band 1.
			int band = i * BANDS / samples;
			// sample is an int, so Math.abs(-32768) is 32768, and peaks range from 0 to 32768.
			peaks[band] = Math.max(peaks[band], Math.abs(sample));
		}
		return peaks;
	}
}
