/*
 * Toggles the single thread held in RecordFragment's static field, deciding from that thread's own
 * state.
 */
package com.calvonix.hearingaidultimate;

import android.view.View;

/** Pauses hearing, or starts it again with the current delay when it is paused. */
public class Fab15ClickListener implements View.OnClickListener {

	private final RecordFragment fragment;

	public Fab15ClickListener(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AnalyzerThread analyzer = RecordFragment.analyzer;
		// A thread that has been interrupted but has not yet ended counts as paused, so a second
		// click during its shutdown starts a new thread at once.
		if (analyzer != null && analyzer.isAlive() && !analyzer.isInterrupted()) {
			analyzer.interrupt();
		} else {
			// The fragment acts as the LevelsListener. delayMs is read here, so any delay change
			// applies at this restart.
			RecordFragment.analyzer = new AnalyzerThread(ZamActivity.delayMs, fragment);
			RecordFragment.analyzer.start();
		}
	}
}
