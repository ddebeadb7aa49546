package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.HighlightSprite;

/**
 * Shows an effect piece centred on a board cell and animates it once.
 */
class ReleaseAnimTask implements Runnable {
	final GameBoard board;
	private final int row;
	private final int column;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pRow
	 *            Row
	 * @param pColumn
	 *            Column
	 */
	ReleaseAnimTask(final GameBoard gameBoard, final int pRow, final int pColumn) {
		board = gameBoard;
		this.row = pRow;
		this.column = pColumn;
	}

	@Override
	public void run() {
		HighlightSprite effect = board.game.obtainSmallEffectSprite();
		// row and column must lie inside cellPositions. The offset is half of 56 minus t() and
		// J(): with both at 40, the piece sits 8 right of and 8 below the cell origin.
		effect.a_(board.cellPositions[row][column].x
						+ (56 - effect.t()) / 2,
				board.cellPositions[row][column].y + (56 - effect.J())
						/ 2);
		// The flag is set before the piece is added and animated. The listener later clears this
		// same piece.
		effect.setFlagged(true);
		board.scene.e(3).b(effect);
		effect.a(40,
				false, new ReleaseAnimListener(this, effect));
	}
}
