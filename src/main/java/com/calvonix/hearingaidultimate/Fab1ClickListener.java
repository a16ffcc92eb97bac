/*
 * Replaces the container's fragment with a new ConfigureFragment.
 */
package com.calvonix.hearingaidultimate;

import android.view.View;

/** Opens the configure page in place of the hearing page; Back returns to hearing. */
public class Fab1ClickListener implements View.OnClickListener {

	private final RecordFragment fragment;

	public Fab1ClickListener(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Putting the swap on the back stack lets Back, or popBackStack in FabClickListener, bring
		// the hearing page back.
		fragment.getFragmentManager().beginTransaction()
				.replace(R.id.container, new ConfigureFragment())
				.addToBackStack(null).commit();
	}
}
