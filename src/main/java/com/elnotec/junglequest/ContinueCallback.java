package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.Animal;

import org.andengine.c.a.h;
import org.andengine.e.i.e;

/**
 * When the flight to the coin icon ends, the tile's hit count is paid in coins and the tile leaves.
 */
class ContinueCallback implements h {
	final GameBoard board;
	private final Animal tile;

	ContinueCallback(final GameBoard gameBoard, final Animal pTile) {
		board = gameBoard;
		this.tile = pTile;
	}

	@Override
	public void a(final e pItem, final Object pContext) {
		board.addCoins(tile.getHitCount());
		board.scheduleTileRemoval(tile);
	}

	@Override
	public void b(final e pItem, final Object pContext) {
	}
}
