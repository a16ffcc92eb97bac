/*
 * Multiplies the bar's dB by 100 and returns the value unchanged: 7 sets 700. loudnessEnhancer
 * exists only after the first AnalyzerThread is constructed.
 */
package com.calvonix.hearingaidultimate;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/** The volume bar: its value is the loudness gain in dB, set as millibels. */
public class VolumeTransformer extends DiscreteSeekBar.NumericTransformer {

	public VolumeTransformer(ConfigureFragment fragment) {
	}

	@Override
	public int transform(int value) {
		ConfigureFragment.loudnessEnhancer.setTargetGain(value * 100);
		return value;
	}
}
