/*
 * Fills the three steps Volley takes with the update check: getParams supplies the request's form
 * parameters, parseNetworkResponse turns the raw reply into a JSONObject or an error, and
 * deliverResponse hands a success to the listener given at construction. A ParseError result makes
 * Volley call the error listener instead, so the response listener only ever sees an answer with a
 * usable "update" flag. The activity is used only for its package lookup.
 */
package com.calvonix.hearingaidultimate;

import android.content.pm.PackageManager;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * Asks the update server whether a newer version exists. The form field version carries the
 * manifest's versionCode; an answer without a boolean "update" is a parse error.
 */
public class UpdateRequest extends com.a.a.o<JSONObject> {

	private final CActivity activity;
	private final Response.Listener<JSONObject> listener;

	public UpdateRequest(CActivity activity, int method, String url,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected Map<String, String> getParams() {
		try {
			// Looks up this app's own package, so NameNotFoundException is rethrown unchecked
			// instead of sending a request without a version.
			int versionCode = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionCode;
			return Collections.singletonMap("version", String.valueOf(versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The body is decoded with the charset named in the response headers.
			JSONObject answer = new JSONObject(new String(response.data,
					HttpHeaderParser.parseCharset(response.headers)));
			// Called only as a check: it throws when "update" is missing or cannot be read as a
			// boolean. So {"update":false} passes and {"url":"x"} fails.
			answer.getBoolean("update");
			return Response.success(answer, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject answer) {
		listener.onResponse(answer);
	}
}
