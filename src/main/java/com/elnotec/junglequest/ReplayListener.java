/*
 * Calls showMoreGames on the MainActivity held by the ReplayTask it was built with, each time its
 * a() callback runs.
 */
package com.elnotec.junglequest;

import com.game.common.TouchAdapter;

import org.andengine.c.e.a_2;

class ReplayListener extends TouchAdapter {
	final ReplayTask task;

	/**
	 * @param menuButton
	 *            More games button
	 */
	ReplayListener(final ReplayTask menuButton) {
		this.task = menuButton;
	}

	@Override
	public void a(final a_2 pSceneTouchEvent) {
		task.activity.showMoreGames();
	}
}
