package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.HighlightSprite;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Reveals a star's glow; on the last star also shows the three buttons.
 */
class RoundCounterHandler implements h {
	final GameBoard board;
	private final int starIndex;
	private final int starCount;
	private final HighlightSprite piece;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pStarIndex
	 *            Star being shown, from 1
	 * @param pStarCount
	 *            Stars earned
	 * @param pPiece
	 *            Glow behind the star
	 */
	RoundCounterHandler(final GameBoard gameBoard, final int pStarIndex,
			final int pStarCount, final HighlightSprite pPiece) {
		board = gameBoard;
		this.starIndex = pStarIndex;
		this.starCount = pStarCount;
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
		// The star equal to the count earned is the last one. Only then are the three buttons
		// shown and the pause message posted.
		if (starIndex == starCount) {
			board.game.menuButtonSprite.b(true);
			board.game.restartButtonSprite.b(true);
			board.game.nextButtonSprite.b(true);
			board.game.postPauseMessage();
		}
		// starIndex is 1-based, so star 1 plays starSounds[0]. With effects on, 0 or a star past
		// the array length throws ArrayIndexOutOfBoundsException.
		if (board.game.effectsEnabled)
			board.game.starSounds[starIndex - 1].d();
		piece.b(true);
		piece.a(50L);
	}
}
