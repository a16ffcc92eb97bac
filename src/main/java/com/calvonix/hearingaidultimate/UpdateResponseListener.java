/*
 * Receives only answers that UpdateRequest has already checked for an "update" flag.
 */
package com.calvonix.hearingaidultimate;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Takes the update server's answer: marks the check done for today and, when an update exists,
 * keeps its url for getIt.
 */
public class UpdateResponseListener implements Response.Listener<JSONObject> {

	private final CActivity activity;

	public UpdateResponseListener(CActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject answer) {
		// When update is true, optString reads "url" without throwing if it is missing.
		if (answer.optBoolean("update")) {
			activity.url = answer.optString("url");
			activity.setUpdateReady();
		} else {
			activity.updateReady = 1;
		}
		// The key is "1" followed by getCurrentDate(), the key the startup check looks for. It is
		// written whether or not an update exists.
		activity.preferencesEditor.putInt("1" + activity.getCurrentDate(), 1).commit();
		activity.dismissProgress();
	}
}
