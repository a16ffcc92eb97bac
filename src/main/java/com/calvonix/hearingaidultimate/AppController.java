/*
 * Keeps the one application instance in a static field set in onCreate and lazily builds a single
 * shared queue object from the application context. addToRequestQueue tags each request, using a
 * fixed tag when the given one is null or empty, and then hands it to that queue.
 */
package com.calvonix.hearingaidultimate;

import android.app.Application;
import android.text.TextUtils;

public class AppController extends Application {
 
	private com.a.a.r requestQueue;
 
 
	private static AppController instance;
 
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
 
	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized AppController getInstance() {
		return instance;
	}
 
	public com.a.a.r getRequestQueue() {
		if (requestQueue == null) {
			// Built only on the first call. It uses the application context, so it is not tied to
			// any single activity.
			requestQueue = com.a.a.a.p.a(getApplicationContext());
		}
 
		return requestQueue;
	}
 
	public void addToRequestQueue(com.a.a.o req, String tag) {
		// set the default tag if tag is empty
		req.a(TextUtils.isEmpty(tag) ? "appControllerLogger33" : tag);
 
		getRequestQueue().a(req);
	}
 
	}
