/*
 * Discards each transform result, where the library's bar shows the transformed value in its
 * indicator.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** Stand-in for the discrete seek bar: a SeekBar that hands each new value to its transformer. */
public class DiscreteSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	/** Turns the bar's value into the one it shows. */
	public static abstract class NumericTransformer {
		public abstract int transform(int value);
	}

	private NumericTransformer transformer;

	public DiscreteSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnSeekBarChangeListener(this);
	}

	public void setNumericTransformer(NumericTransformer transformer) {
		this.transformer = transformer;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (transformer != null) {
			transformer.transform(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
