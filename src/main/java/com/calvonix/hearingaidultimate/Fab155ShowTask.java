/*
 * Adds no behaviour to FabShowTask; it gives the close button its own task type.
 */
package com.calvonix.hearingaidultimate;

import com.github.clans.fab.FloatingActionButton;

/** Shows the hearing page's close button. */
public class Fab155ShowTask extends FabShowTask {
	public Fab155ShowTask(RecordFragment fragment, FloatingActionButton button) {
		super(fragment, button);
	}
}
