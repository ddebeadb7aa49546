/*
 * Holds a board and one tile. When its a() fires, it asks the board to schedule that tile's
 * removal; b() does nothing.
 */
package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.Animal;

import org.andengine.c.a.h;
import org.andengine.e.i.e;

/**
 * When the pop ends, the tile leaves.
 */
class MenuCallback implements h {
	final GameBoard board;
	private final Animal tile;

	MenuCallback(final GameBoard gameBoard, final Animal pTile) {
		board = gameBoard;
		this.tile = pTile;
	}

	@Override
	public void a(final e pItem, final Object pContext) {
		board.scheduleTileRemoval(tile);
	}

	@Override
	public void b(final e pItem, final Object pContext) {
	}
}
