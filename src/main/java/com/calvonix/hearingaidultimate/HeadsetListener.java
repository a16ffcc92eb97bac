/*
 * Implemented by the object a HeadsetReceiver is built with; each broadcast leads to at most one
 * call.
 */
package com.calvonix.hearingaidultimate;

/** Told when headphones are plugged in or out. */
public interface HeadsetListener {
	void onHeadphoneConnected();

	void onHeadphoneDisconnected();
}
