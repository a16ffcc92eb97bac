/*
 * Used as a Runnable so a page can post it. Each run acts on the one button passed in at
 * construction, and the subclasses only name which button that is.
 */
package com.calvonix.hearingaidultimate;

import android.support.v4.app.Fragment;

import com.github.clans.fab.FloatingActionButton;

/** Shows a page's floating button; the page posts it shortly after building its view. */
public class FabShowTask implements Runnable {

	private final FloatingActionButton button;

	public FabShowTask(Fragment fragment, FloatingActionButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		button.a(true);
	}
}
