/*
 * Keeps the hearing page only to finish what fragment.b() returns when clicked; no thread is
 * interrupted here.
 */
package com.calvonix.hearingaidultimate;

import android.view.View;

/** Closes the app; hearing stops with the hearing page's view. */
public class Fab155ClickListener implements View.OnClickListener {

	private final RecordFragment fragment;

	public Fab155ClickListener(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.b().finish();
	}
}
