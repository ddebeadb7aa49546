package com.elnotec.junglequest;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Hides the overlay and the goal-complete panel, then sets the board state.
 */
class GameOverHandler implements h {
	final GameBoard board;

	/**
	 * @param gameBoard
	 *            Owning board
	 */
	GameOverHandler(final GameBoard gameBoard) {
		board = gameBoard;
	}

	@Override
	public void a(final e pItem, final Object pContext) {
		onFinished(pItem, (c_2) pContext);
	}

	/**
	 * Nothing happens at start; only completion changes the board.
	 */
	public void onStarted(final e pItem, final c_2 pContext) {
	}

	@Override
	public void b(final e pItem, final Object pContext) {
		onStarted(pItem, (c_2) pContext);
	}

	/**
	 * STATE_BONUS is set only after both the overlay and the goal-complete panel are hidden.
	 */
	public void onFinished(final e pItem, final c_2 pContext) {
		board.dimOverlay.b(false);
		board.goalCompletePanel.b(false);
		board.state = GameBoard.STATE_BONUS;
	}
}
