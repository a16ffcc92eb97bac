/*
 * Loads the stored delay before setting the layout, so the hearing page added in the same onCreate
 * starts its thread with that delay; the default 0 means no delay line. The page is added only on
 * a fresh start, because after recreation the fragment manager brings it back itself.
 */
package com.calvonix.hearingaidultimate;

import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Main screen: hosts the hearing page and, from it, the configure page.
 */
public class ZamActivity extends android.support.v7.app.r {

	/** The playback delay in milliseconds, stored under "delay" in the default preferences. */
	public static int delayMs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delayMs = PreferenceManager.getDefaultSharedPreferences(this).getInt("delay", 0);
		setContentView(R.layout.activity_zam);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.container, new RecordFragment()).commit();
		}
	}
}
