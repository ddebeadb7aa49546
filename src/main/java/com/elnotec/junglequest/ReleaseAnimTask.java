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
	 *            Path
	 * @param pColumn
	 *            Position
	 */
	ReleaseAnimTask(final GameBoard gameBoard, final int pRow, final int pColumn) {
		board = gameBoard;
		this.row = pRow;
		this.column = pColumn;
	}

	@Override
	public void run() {
		HighlightSprite currentsmale = board.game.obtainSmallEffectSprite();
		// row and column must lie inside cellPositions. The offset is half of 56 minus t() and
		// J(): with both at 40, the piece sits 8 right of and 8 below the cell origin.
		currentsmale.a_(board.cellPositions[row][column].x
						+ (56 - currentsmale.t()) / 2,
				board.cellPositions[row][column].y + (56 - currentsmale.J())
						/ 2);
		// The flag is set before the piece is added and animated. The listener later clears this
		// same piece.
		currentsmale.setFlagged(true);
		board.scene.e(3).b(currentsmale);
		currentsmale.a(40,
				false, new ReleaseAnimListener(this, currentsmale));
	}
}
