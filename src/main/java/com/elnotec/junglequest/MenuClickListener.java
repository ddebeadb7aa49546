package com.elnotec.junglequest;

import android.view.View;

/**
 * Handles the menu button click.
 */
class MenuClickListener implements View.OnClickListener {
	/**
	 * Activity instance.
	 */
	final MainActivity activity;

	/**
	 * @param pActivity
	 *            Owning activity
	 */
	MenuClickListener(final MainActivity pActivity) {
		activity = pActivity;
	}

	/**
	 * The sound plays only while effects are on; navigation happens either way.
	 */
	@Override
	public void onClick(final View v) {
		if (MainActivity.effectOn)
			MainActivity.buttonSound.d();
		activity.navigateBack();
	}
}
