package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.Animal;
import com.elnotec.junglequest.sprite.HighlightSprite;

/**
 * Shows a blob piece above an animal's column and animates it once.
 */
class LaneAnimTask implements Runnable {
	final GameBoard board;
	private final Animal tile;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pTile
	 *            Tile whose column is swept
	 */
	LaneAnimTask(final GameBoard gameBoard, final Animal pTile) {
		board = gameBoard;
		this.tile = pTile;
	}

	@Override
	public void run() {
		HighlightSprite sweep = board.game.obtainColumnSweepSprite();
		// x uses row 0 at column tile.getColumn(), offset by (56 - t()) / 2. y is always
		// board.boardTop, not taken from the cell.
		sweep.a_(board.cellPositions[0][tile.getColumn()].x
						+ (56 - sweep.t()) / 2, board.boardTop);
		sweep.setFlagged(true);
		board.scene.e(3).b(sweep);
		sweep.a(60, false, new LaneAnimListener(this, sweep));
	}
}
