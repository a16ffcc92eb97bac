/*
 * Applies each bar value to the shared BassBoost and returns it unchanged, so the bar shows the
 * strength itself.
 */
package com.calvonix.hearingaidultimate;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/** The bass boost bar: its value is the boost strength, 0 to 1000. */
public class BassBoostTransformer extends DiscreteSeekBar.NumericTransformer {

	public BassBoostTransformer(ConfigureFragment fragment) {
	}

	@Override
	public int transform(int value) {
		// bassBoost is null until the first AnalyzerThread has been constructed.
		AnalyzerThread.bassBoost.setStrength((short) value);
		return value;
	}
}
