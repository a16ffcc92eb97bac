/*
 * Turns each broadcast into at most one listener call, chosen by the "state" extra.
 */
package com.calvonix.hearingaidultimate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Passes the headset plug broadcast's state (1 plugged, 0 unplugged) to its listener. */
public class HeadsetReceiver extends BroadcastReceiver {

	private final HeadsetListener listener;

	public HeadsetReceiver(HeadsetListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 is the default when the extra is absent. That value, and any value other than 0 or 1,
		// leads to no call.
		int state = intent.getIntExtra("state", -1);
		if (state == 1) {
			listener.onHeadphoneConnected();
		} else if (state == 0) {
			listener.onHeadphoneDisconnected();
		}
	}
}
