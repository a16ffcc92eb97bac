/*
 * Adds no behaviour to FabShowTask; it is the pause button's task.
 */
package com.calvonix.hearingaidultimate;

import com.github.clans.fab.FloatingActionButton;

/** Shows the hearing page's pause button. */
public class Fab15ShowTask extends FabShowTask {
	public Fab15ShowTask(RecordFragment fragment, FloatingActionButton button) {
		super(fragment, button);
	}
}
