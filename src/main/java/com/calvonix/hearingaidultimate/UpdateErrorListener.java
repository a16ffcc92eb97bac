/*
 * Any Volley error, such as a refused connection or a ParseError from UpdateRequest, sets the same
 * updateReady value as a "no update" answer, but writes no preference.
 */
package com.calvonix.hearingaidultimate;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed check lets the startup screen go on to the app; nothing is stored, so the next start
 * checks again.
 */
public class UpdateErrorListener implements Response.ErrorListener {

	private final CActivity activity;

	public UpdateErrorListener(CActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.updateReady = 1;
		activity.dismissProgress();
	}
}
