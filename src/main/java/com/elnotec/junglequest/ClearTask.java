package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.HighlightSprite;

/**
 * Detaches the piece and clears its flag.
 */
class ClearTask implements Runnable {
	final GameBoard board;
	private final HighlightSprite piece;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param sprite
	 *            Piece to clear
	 */
	ClearTask(final GameBoard gameBoard, final HighlightSprite sprite) {
		board = gameBoard;
		this.piece = sprite;
	}

	@Override
	public void run() {
		// The flag stays set until the call on the piece has returned.
		piece.y();
		piece.setFlagged(false);
	}
}
