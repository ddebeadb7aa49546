package com.elnotec.junglequest;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Hides the overlay and the not-enough panel, then sets the board state.
 */
class PauseHandler implements h {
	final GameBoard board;

	/**
	 * @param gameBoard
	 *            Owning board
	 */
	PauseHandler(final GameBoard gameBoard) {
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
	 * Both panels are hidden before the state becomes 3, the state TileButton requires before it
	 * accepts presses.
	 */
	public void onFinished(final e pItem, final c_2 pContext) {
		board.dimOverlay.b(false);
		board.notEnoughPanel.b(false);
		board.state = GameBoard.STATE_SELECTION;
	}
}
