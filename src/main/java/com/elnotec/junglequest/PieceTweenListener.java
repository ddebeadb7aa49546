package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.HighlightSprite;
import com.game.common.TouchAdapter;

import org.andengine.c.e.a_2;

/**
 * Handles piece removal.
 */
class PieceTweenListener extends TouchAdapter {
	final GameBoard board;
	private final HighlightSprite piece;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pSprite
	 *            Piece to clear
	 */
	PieceTweenListener(final GameBoard gameBoard, final HighlightSprite pSprite) {
		board = gameBoard;
		this.piece = pSprite;
	}

	/**
	 * No field of the event is used; the piece fixed at construction is the one cleared.
	 */
	@Override
	public void a(final a_2 pSceneTouchEvent) {
		board.clearMatchPiece(piece);
	}
}
