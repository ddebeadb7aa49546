package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.HighlightSprite;
import com.game.common.TouchAdapter;

import org.andengine.c.e.a_2;

/**
 * Handles piece removal.
 */
class PieceFadeListener extends TouchAdapter {
	final GameBoard board;
	private final HighlightSprite piece;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pSprite
	 *            Piece to clear
	 */
	PieceFadeListener(final GameBoard gameBoard, final HighlightSprite pSprite) {
		board = gameBoard;
		this.piece = pSprite;
	}

	/**
	 * The callback ignores its event and always clears the captured piece.
	 */
	@Override
	public void a(final a_2 pSceneTouchEvent) {
		board.clearMatchPiece(piece);
	}
}
