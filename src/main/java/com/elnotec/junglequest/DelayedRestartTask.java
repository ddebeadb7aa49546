package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.Animal;

/**
 * Detaches the animal and clears its alive flag.
 */
class DelayedRestartTask implements Runnable {
	final GameBoard board;
	private final Animal tile;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pTile
	 *            Tile
	 */
	DelayedRestartTask(final GameBoard gameBoard, final Animal pTile) {
		board = gameBoard;
		this.tile = pTile;
	}

	@Override
	public void run() {
		// The alive flag is cleared only after the call on the animal returns.
		tile.y();
		tile.setAlive(false);
	}
}
