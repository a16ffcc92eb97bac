/*
 * A bare View that never draws or requests an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad view under its obfuscated name: it serves no ad. */
public class g extends View {

	public g(Context context) {
		super(context);
	}

	/** Sets the ad unit id; unused, as no ad is served. */
	public void a(String adUnitId) {
	}

	/** Loads an ad: here, nothing. */
	public void a(b_2 request) {
	}
}
