package com.elnotec.junglequest;

import android.view.View;
import android.widget.ImageView;

/**
 * Hides the loading image.
 */
class LoadingHideThread extends Thread {
	final ButtonsRescue activity;

	/**
	 * @param base
	 *            Instance
	 */
	LoadingHideThread(final ButtonsRescue base) {
		activity = base;
	}

	/**
	 * This touches a view, so run() has to execute on the UI thread, for example when passed to
	 * runOnUiThread.
	 */
	@Override
	public void run() {
		// findViewById returns null if the current layout has no loadingImage, and the next line
		// then throws NullPointerException.
		ImageView loadingimageView = (ImageView) activity
				.findViewById(R.id.loadingImage);
		loadingimageView.setVisibility(View.GONE);
	}
}
