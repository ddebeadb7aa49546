package com.elnotec.junglequest;

/**
 * Moves to the next level number and restarts the board on it.
 */
class NextSceneAction implements Runnable {
	final ButtonsRescue activity;

	NextSceneAction(final ButtonsRescue pActivity) {
		activity = pActivity;
	}

	@Override
	public void run() {
		activity.levelNumber++;
		activity.gameLogic.restartLevel();
	}
}
