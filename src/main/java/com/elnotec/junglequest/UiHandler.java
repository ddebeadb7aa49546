/*
 * Bound to the main looper, so messages sent from any thread reach the banner view on the UI
 * thread; the view is looked up for each message, and any other what code is ignored.
 */
package com.elnotec.junglequest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Message 0 shows the banner container, message 1 hides it.
 */
class UiHandler extends Handler {
	final ButtonsRescue activity;

	UiHandler(final ButtonsRescue pActivity) {
		super(Looper.getMainLooper());
		activity = pActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		View banner = activity.findViewById(R.id.banner);
		if (msg.what == 0) {
			banner.setVisibility(View.VISIBLE);
		} else if (msg.what == 1) {
			banner.setVisibility(View.GONE);
		}
	}
}
