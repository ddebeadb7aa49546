package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.HighlightSprite;
import com.game.common.TouchAdapter;

import org.andengine.c.e.a_2;

/**
 * Handles piece removal.
 */
class PieceSpawnListener extends TouchAdapter {
	final GameBoard board;
	private final HighlightSprite piece;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pSprite
	 *            Piece to clear
	 */
	PieceSpawnListener(final GameBoard gameBoard, final HighlightSprite pSprite) {
		board = gameBoard;
		this.piece = pSprite;
	}

	/**
	 * The touch event is not used; any callback clears the piece captured at construction.
	 */
	@Override
	public void a(final a_2 pSceneTouchEvent) {
		board.clearMatchPiece(piece);
	}
}
