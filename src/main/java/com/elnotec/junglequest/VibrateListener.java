package com.elnotec.junglequest;

import com.game.common.TouchAdapter;

import org.andengine.c.e.a_2;

/**
 * Navigates back if the package is installed, else opens the market page.
 */
class VibrateListener extends TouchAdapter {
	final VibrateTask task;

	/**
	 * @param button
	 *            Vibrate button
	 */
	VibrateListener(final VibrateTask button) {
		this.task = button;
	}

	/**
	 * The check names this game's own package. If it reports installed, this navigates back;
	 * otherwise it opens the market page.
	 */
	@Override
	public void a(final a_2 pSceneTouchEvent) {
		if (task.activity.isApkInstalled("com.elnotec.junglequest")) {
			task.activity.navigateBack();
		} else {
			task.activity.openMarketPage();
		}
	}
}
