package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.Animal;

import org.andengine.c.a.h;
import org.andengine.e.i.e;

/**
 * When the flight to a goal icon ends, the goal is collected with the tile's hit count and the tile
 * leaves.
 */
class LevelSelectCallback implements h {
	final GameBoard board;
	private final int goalIndex;
	private final Animal tile;

	LevelSelectCallback(final GameBoard gameBoard, final int pGoalIndex, final Animal pTile) {
		board = gameBoard;
		this.goalIndex = pGoalIndex;
		this.tile = pTile;
	}

	@Override
	public void a(final e pItem, final Object pContext) {
		board.onGoalCollected(goalIndex, tile.getHitCount());
		board.scheduleTileRemoval(tile);
	}

	@Override
	public void b(final e pItem, final Object pContext) {
	}
}
