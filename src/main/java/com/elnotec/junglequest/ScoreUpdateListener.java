package com.elnotec.junglequest;

import org.andengine.b.b.b.a;

/**
 * Timer callback that unregisters its handler and sets the board state.
 */
class ScoreUpdateListener implements a {
	final GameBoard board;

	/**
	 * @param gameBoard
	 *            Owning board
	 */
	ScoreUpdateListener(final GameBoard gameBoard) {
		board = gameBoard;
	}

	/**
	 * The callback passes its own timer handler to the scene before moving the board to state 9.
	 */
	@Override
	public void a(final org.andengine.b.b.b.b pTimerHandler) {
		board.scene.b(pTimerHandler);
		board.state = 9;
	}
}
