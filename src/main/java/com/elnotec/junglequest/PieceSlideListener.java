package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.HighlightSprite;
import com.game.common.TouchAdapter;

import org.andengine.c.e.a_2;

/**
 * Handles piece removal.
 */
class PieceSlideListener extends TouchAdapter {
	final GameBoard board;
	private final HighlightSprite piece;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pSprite
	 *            Piece to clear
	 */
	PieceSlideListener(final GameBoard gameBoard, final HighlightSprite pSprite) {
		board = gameBoard;
		this.piece = pSprite;
	}

	/**
	 * The touch event is not read; the callback always clears the piece given to the constructor.
	 */
	@Override
	public void a(final a_2 pSceneTouchEvent) {
		board.clearMatchPiece(piece);
	}
}
