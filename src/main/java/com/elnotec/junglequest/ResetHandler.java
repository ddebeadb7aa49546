package com.elnotec.junglequest;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Commits the swapped tiles, then checks their runs or, after a swap pCheckRuns, drops the selection.
 */
class ResetHandler implements h {
	final GameBoard board;
	private final boolean checkRuns;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pCheckRuns
	 *            Whether the swap's runs are checked next
	 */
	ResetHandler(final GameBoard gameBoard, final boolean pCheckRuns) {
		board = gameBoard;
		this.checkRuns = pCheckRuns;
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
	 * swapTiles runs in both branches. With checkRuns set, the selection is kept for state 6.
	 * Otherwise both tiles must be non-null, or stopSelectEffect throws NullPointerException
	 * before STATE_SELECTION.
	 */
	public void onFinished(final e pItem, final c_2 pContext) {
		board.swapTiles();
		if (checkRuns)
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
