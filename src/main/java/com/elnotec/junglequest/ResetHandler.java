package com.elnotec.junglequest;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Swaps the selected tiles back or moves on to the restart state.
 */
class ResetHandler implements h {
	final GameBoard board;
	private final boolean restart;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param back
	 *            Restart flag
	 */
	ResetHandler(final GameBoard gameBoard, final boolean back) {
		board = gameBoard;
		this.restart = back;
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
	 * swapTiles runs in both branches. With restart set, the selection is kept for state 6.
	 * Otherwise both tiles must be non-null, or i() throws NullPointerException before state 3.
	 */
	public void onFinished(final e pItem, final c_2 pContext) {
		board.swapTiles();
		if (restart)
			board.state = 6;
		else {
			board.selectedTile.stopSelectEffect();
			board.swapTile.stopSelectEffect();
			board.selectedTile = null;
			board.swapTile = null;
			board.state = GameBoard.STATE_SELECTION;
		}
	}
}
