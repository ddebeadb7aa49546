package com.elnotec.junglequest;

/**
 * The game scene's update handler: each step runs the board.
 */
class SceneUpdateHandler implements org.andengine.b.b.c {
	final ButtonsRescue activity;

	SceneUpdateHandler(final ButtonsRescue pActivity) {
		activity = pActivity;
	}

	@Override
	public void a(final float pSecondsElapsed) {
		activity.gameLogic.update(pSecondsElapsed);
	}

	@Override
	public void a() {
	}
}
