/*
 * Forwards a() to onFinished and b() to the empty onStarted; onFinished hides the no-moves panel
 * and sets the board state to 4.
 */
package com.elnotec.junglequest;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Hides the no-moves panel, then sets the board state.
 */
class ShopHandler implements h {
	final GameBoard board;

	/**
	 * @param gameBoard
	 *            Owning board
	 */
	ShopHandler(final GameBoard gameBoard) {
		board = gameBoard;
	}

	@Override
	public void a(final e pItem, final Object pContext) {
		// A context that is not a c_2 throws ClassCastException here.
		onFinished(pItem, (c_2) pContext);
	}

	public void onStarted(final e pItem, final c_2 pContext) {
	}

	@Override
	public void b(final e pItem, final Object pContext) {
		onStarted(pItem, (c_2) pContext);
	}

	public void onFinished(final e pItem, final c_2 pContext) {
		board.noMovesPanel.b(false);
		board.state = 4;
	}
}
