package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.Animal;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Modifier listener that drives an animal's reactions.
 */
class LevelEndHandler implements h {
	final GameBoard board;
	private final Animal tile;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pTile
	 *            Tile
	 */
	LevelEndHandler(final GameBoard gameBoard, final Animal pTile) {
		board = gameBoard;
		this.tile = pTile;
	}

	/**
	 * Callback a leads to onFinished and b to onStarted; the context is cast to c_2, so any other
	 * type throws ClassCastException.
	 */
	@Override
	public void a(final e pItem, final Object pContext) {
		onFinished(pItem, (c_2) pContext);
	}

	public void onStarted(final e pItem, final c_2 pContext) {
		tile.flinch();
	}

	@Override
	public void b(final e pItem, final Object pContext) {
		onStarted(pItem, (c_2) pContext);
	}

	/**
	 * The state is set to STATE_SETTLED before attack runs, so attack already sees the new state.
	 */
	public void onFinished(final e pItem, final c_2 pContext) {
		tile.setState(Animal.STATE_SETTLED);
		tile.attack();
	}
}
