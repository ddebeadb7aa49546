package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.HighlightSprite;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Reveals a counter piece; on the last one also shows the three buttons.
 */
class RoundCounterHandler implements h {
	final GameBoard board;
	private final int row;
	private final int column;
	private final HighlightSprite piece;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pPosition
	 *            Round
	 * @param index
	 *            Sequence
	 * @param pPiece
	 *            Round counter
	 */
	RoundCounterHandler(final GameBoard gameBoard, final int pPosition,
			final int index, final HighlightSprite pPiece) {
		board = gameBoard;
		this.row = pPosition;
		this.column = index;
		this.piece = pPiece;
	}

	@Override
	public void a(final e pItem, final Object pContext) {
		onFinished(pItem, (c_2) pContext);
	}

	public void onStarted(final e pItem, final c_2 pContext) {
	}

	@Override
	public void b(final e pItem, final Object pContext) {
		onStarted(pItem, (c_2) pContext);
	}

	public void onFinished(final e pItem, final c_2 pContext) {
		// Equal position and sequence mark the final counter. Only then are the three buttons
		// shown and the pause message posted.
		if (row == column) {
			board.game.menuButtonSprite.b(true);
			board.game.restartButtonSprite.b(true);
			board.game.nextButtonSprite.b(true);
			board.game.postPauseMessage();
		}
		// row is 1-based, so row 1 plays starSounds[0]. With effects on, row 0 or a row past the
		// array length throws ArrayIndexOutOfBoundsException.
		if (board.game.effectsEnabled)
			board.game.starSounds[row - 1].d();
		piece.b(true);
		piece.a(50L);
	}
}
