/*
 * Pops the transaction that Fab1ClickListener pushed. If the back stack is empty, the pop does
 * nothing.
 */
package com.calvonix.hearingaidultimate;

import android.view.View;

/** Returns from the configure page to the hearing page, which starts hearing again. */
public class FabClickListener implements View.OnClickListener {

	private final ConfigureFragment fragment;

	public FabClickListener(ConfigureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
