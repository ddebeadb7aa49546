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
	 * @param base
	 *            Horizontal lane
	 */
	PathAnimTask(final GameBoard gameBoard, final Animal base) {
		board = gameBoard;
		this.tile = base;
	}

	@Override
	public void run() {
		HighlightSprite hintSprite = board.game.obtainIconSprite();
		// x is always 8. y uses column 0 of row tile.d(), offset by (56 - J()) / 2; for example,
		// J() of 40 gives 8.
		hintSprite.a_(8, board.cellPositions[tile.getRow()][0].y
						+ (56 - hintSprite.J()) / 2);
		hintSprite.setFlagged(true);
		board.scene.e(3).b(hintSprite);
		hintSprite.a(60, false,
				new PathAnimListener(this, hintSprite));
	}
}
