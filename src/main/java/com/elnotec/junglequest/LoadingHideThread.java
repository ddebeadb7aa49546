/*
 * Hides the activity's loading image once run.
 */
package com.elnotec.junglequest;

import android.view.View;
import android.widget.ImageView;

/**
 * Hides the loading image.
 */
class LoadingHideThread extends Thread {
	final ButtonsRescue activity;

	/**
	 * @param pActivity
	 *            Owning activity
	 */
	LoadingHideThread(final ButtonsRescue pActivity) {
		activity = pActivity;
	}

	@Override
	public void run() {
		ImageView loadingImageView = (ImageView) activity
				.findViewById(R.id.loadingImage);
		// GONE also frees its layout space; a missing loadingImage makes findViewById return null
		// and this throw.
		loadingImageView.setVisibility(View.GONE);
	}
}
