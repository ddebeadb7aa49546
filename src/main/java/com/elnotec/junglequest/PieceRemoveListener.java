package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.HighlightSprite;
import com.game.common.TouchAdapter;

import org.andengine.c.e.a_2;

/**
 * Handles match piece removal.
 */
class PieceRemoveListener extends TouchAdapter {
	final GameBoard board;
	private final HighlightSprite piece;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param sprite
	 *            Piece to clear
	 */
	PieceRemoveListener(final GameBoard gameBoard, final HighlightSprite sprite) {
		board = gameBoard;
		this.piece = sprite;
	}

	/**
	 * The event is ignored: every callback clears the same piece that was passed in at
	 * construction.
	 */
	@Override
	public void a(final a_2 pSceneTouchEvent) {
		board.clearMatchPiece(piece);
	}
}
