/*
 * Keeps the last levels array and redraws from it. updateLevels may run off the main thread, and
 * onDraw reads the field once, so each frame draws from one array.
 */
package com.calvonix.hearingaidultimate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the latest sound levels. Type 1 draws one bar per band, its height the level against the
 * loudest 16-bit sample.
 */
public class VisualizerView extends View {

	private final Paint paint = new Paint();
	private int type;
	/**
	 * Starts empty, so nothing is drawn before the first update.
	 */
	private int[] levels = new int[0];

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.accent));
	}

	public void setType(int type) {
		this.type = type;
	}

	/** Called from the analyzer thread, so the redraw is posted. */
	public void updateLevels(int[] levels) {
		this.levels = levels;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int[] shown = levels;
		// Any type other than 1 draws nothing.
		if (type != 1 || shown.length == 0) {
			return;
		}
		float barWidth = (float) getWidth() / shown.length;
		for (int band = 0; band < shown.length; band++) {
			// Level 0 puts the top at the bottom edge, so no bar shows, and 32768 puts it at 0. On
			// a 200-pixel view, 16384 tops at 100.
			float top = getHeight() * (1 - shown[band] / 32768f);
			// A 2-pixel gap on each side of every bar: a width of 400 with 8 bands gives 50-pixel
			// slots and 46-pixel bars.
			canvas.drawRect(band * barWidth + 2, top, (band + 1) * barWidth - 2, getHeight(), paint);
		}
	}
}
