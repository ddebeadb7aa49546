package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.Animal;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Records a collected goal for the animal and adds its points.
 */
class LevelRestoreHandler implements h {
	final GameBoard board;
	private final Animal tile;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pTile
	 *            Tile
	 */
	LevelRestoreHandler(final GameBoard gameBoard, final Animal pTile) {
		board = gameBoard;
		this.tile = pTile;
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
	 * This passes goalCount - 1, so goalCount 3 records under 2. Points are added only after the
	 * goal is recorded.
	 */
	public void onFinished(final e pItem, final c_2 pContext) {
		board.onGoalCollected(board.goalCount - 1, tile.getHitCount());
		board.scheduleTileRemoval(tile);
	}
}
