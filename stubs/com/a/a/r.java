package com.a.a;

import com.android.volley.RequestQueue;

/** Stand-in for Volley's RequestQueue under its obfuscated name, handing on to the real queue. */
public class r {
	private final RequestQueue queue;

	public r(RequestQueue queue) {
		this.queue = queue;
	}

	/** Adds the request to the queue. */
	public o a(o request) {
		queue.add(request);
		return request;
	}
}
