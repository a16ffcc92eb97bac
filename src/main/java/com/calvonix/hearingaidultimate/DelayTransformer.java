/*
 * A running thread is not touched: AnalyzerThread copies the delay in its constructor, so a new
 * value is heard only once hearing restarts.
 */
package com.calvonix.hearingaidultimate;

import android.content.SharedPreferences;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * The delay bar: its value in milliseconds becomes the delay that hearing uses, shows in the label
 * and is stored for the next start.
 */
public class DelayTransformer extends DiscreteSeekBar.NumericTransformer {

	private final TextView label;
	private final SharedPreferences.Editor editor;

	public DelayTransformer(ConfigureFragment fragment, TextView label,
			SharedPreferences.Editor editor) {
		this.label = label;
		this.editor = editor;
	}

	@Override
	public int transform(int value) {
		ZamActivity.delayMs = value;
		label.setText(value + " ms");
		// commit writes synchronously on every step of the bar. "delay" is the key ZamActivity
		// reads in onCreate.
		editor.putInt("delay", value).commit();
		return value;
	}
}
