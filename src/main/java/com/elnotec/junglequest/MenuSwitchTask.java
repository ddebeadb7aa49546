package com.elnotec.junglequest;

import android.view.View;

/**
 * Switches between the surface view and the option view.
 */
class MenuSwitchTask implements Runnable {
	final MainActivity activity;
	private final int mode;

	/**
	 * @param pActivity
	 *            Owning activity
	 * @param option
	 *            Active view
	 */
	MenuSwitchTask(final MainActivity pActivity, final int option) {
		activity = pActivity;
		this.mode = option;
	}

	@Override
	public void run() {
		// Mode 1 reloads progress and refreshes the list before showing it, then sets screenState
		// 2. Any other mode shows the surface and sets 1.
		if (mode == 1) {
			activity.loadProgress();
			activity.levelAdapter.notifyDataSetChanged();
			activity.surfaceView.setVisibility(View.GONE);
			activity.optionView.setVisibility(View.VISIBLE);
			activity.screenState = 2;
		} else {
			activity.surfaceView.setVisibility(View.VISIBLE);
			activity.optionView.setVisibility(View.GONE);
			activity.screenState = 1;
		}
	}
}
