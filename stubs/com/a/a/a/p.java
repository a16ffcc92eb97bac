/*
 * Wraps the queue from Volley.newRequestQueue in r.
 */
package com.a.a.a;

import android.content.Context;

import com.a.a.r;
import com.android.volley.toolbox.Volley;

/** Stand-in for Volley's toolbox factory under its obfuscated name. */
public class p {

	/** Makes a started request queue, as Volley.newRequestQueue does. */
	public static r a(Context context) {
		return new r(Volley.newRequestQueue(context));
	}
}
