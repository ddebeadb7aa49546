/*
 * Opens the market page through the activity held by the VibrateRestartTask that created it,
 * whenever its a() callback is called.
 */
package com.elnotec.junglequest;

import com.game.common.TouchAdapter;

import org.andengine.c.e.a_2;

class VibrateRestartListener extends TouchAdapter {
	final VibrateRestartTask task;

	/**
	 * @param menuButton
	 *            Vibrate restart button
	 */
	VibrateRestartListener(final VibrateRestartTask menuButton) {
		this.task = menuButton;
	}

	@Override
	public void a(final a_2 pSceneTouchEvent) {
		task.activity.openMarketPage();
	}
}
