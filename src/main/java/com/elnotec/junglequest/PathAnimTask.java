package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.Animal;
import com.elnotec.junglequest.sprite.HighlightSprite;

/**
 * Shows an icon piece at the start of an animal's row and animates it once.
 */
class PathAnimTask implements Runnable {
	final GameBoard board;
	private final Animal tile;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pTile
	 *            Tile whose row is swept
	 */
	PathAnimTask(final GameBoard gameBoard, final Animal pTile) {
		board = gameBoard;
		this.tile = pTile;
	}

	@Override
	public void run() {
		HighlightSprite sweep = board.game.obtainRowSweepSprite();
		// x is always 8. y uses column 0 of row tile.getRow(), offset by (56 - J()) / 2; for
		// example, J() of 40 gives 8.
		sweep.a_(8, board.cellPositions[tile.getRow()][0].y
						+ (56 - sweep.J()) / 2);
		sweep.setFlagged(true);
		board.scene.e(3).b(sweep);
		sweep.a(60, false,
				new PathAnimListener(this, sweep));
	}
}
