/*
 * Adds no behaviour to FabShowTask; it is the settings button's task.
 */
package com.calvonix.hearingaidultimate;

import com.github.clans.fab.FloatingActionButton;

/** Shows the hearing page's settings button. */
public class Fab1ShowTask extends FabShowTask {
	public Fab1ShowTask(RecordFragment fragment, FloatingActionButton button) {
		super(fragment, button);
	}
}
