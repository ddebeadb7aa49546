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
	 * @param base
	 *            Vertical path
	 */
	LaneAnimTask(final GameBoard gameBoard, final Animal base) {
		board = gameBoard;
		this.tile = base;
	}

	@Override
	public void run() {
		HighlightSprite targetsprite = board.game.obtainBlobSprite();
		// x uses row 0 at column tile.e(), offset by (56 - t()) / 2. y is always board.hintY, not
		// taken from the cell.
		targetsprite.a_(board.cellPositions[0][tile.getColumn()].x
						+ (56 - targetsprite.t()) / 2, board.hintY);
		targetsprite.setFlagged(true);
		board.scene.e(3).b(targetsprite);
		targetsprite.a(60, false, new LaneAnimListener(this, targetsprite));
	}
}
