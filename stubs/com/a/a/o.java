/*
 * A Volley Request whose a tags it and returns this for chaining.
 */
package com.a.a;

import com.android.volley.Request;
import com.android.volley.Response;

/** Stand-in for Volley's Request under its obfuscated name, over the real Volley Request. */
public abstract class o<T> extends Request<T> {

	public o(int method, String url, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
	}

	/** Sets the request's tag. */
	public o<T> a(Object tag) {
		setTag(tag);
		return this;
	}
}
