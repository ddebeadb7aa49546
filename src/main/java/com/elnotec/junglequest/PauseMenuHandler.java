package com.elnotec.junglequest;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Hides the overlay and the goal panel, then sets the board state.
 */
class PauseMenuHandler implements h {
	final GameBoard board;

	/**
	 * @param gameBoard
	 *            Owning board
	 */
	PauseMenuHandler(final GameBoard gameBoard) {
		board = gameBoard;
	}

	@Override
	public void a(final e pItem, final Object pContext) {
		onFinished(pItem, (c_2) pContext);
	}

	public void onStarted(final e pItem, final c_2 pContext) {
	}

	@Override
	public void b(final e pItem, final Object pContext) {
		onStarted(pItem, (c_2) pContext);
	}

	/**
	 * The overlay and goal panel are hidden first; state 2 is set last, once the modifier has
	 * finished.
	 */
	public void onFinished(final e pItem, final c_2 pContext) {
		board.dimOverlay.b(false);
		board.goalPanel.b(false);
		board.state = 2;
	}
}
