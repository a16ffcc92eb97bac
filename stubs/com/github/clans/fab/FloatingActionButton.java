/*
 * Ignores animate, so unlike the library's button it never animates.
 */
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the floating action button under its obfuscated member names: a plain button. */
public class FloatingActionButton extends Button {

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the button. */
	public void a(boolean animate) {
		setVisibility(VISIBLE);
	}

	/** Hides the button. */
	public void b(boolean animate) {
		setVisibility(INVISIBLE);
	}
}
