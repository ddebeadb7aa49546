package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.HighlightSprite;
import com.game.common.TouchAdapter;

import org.andengine.c.e.a_2;

/**
 * Removes the blob piece once its animation ends.
 */
class LaneAnimListener extends TouchAdapter {
	final LaneAnimTask task;
	private final HighlightSprite piece;

	/**
	 * @param laneAnimTask
	 *            Task that started the animation
	 * @param pSprite
	 *            Jewel piece
	 */
	LaneAnimListener(final LaneAnimTask laneAnimTask, final HighlightSprite pSprite) {
		task = laneAnimTask;
		this.piece = pSprite;
	}

	/**
	 * This goes through the task's final board, so the clear targets the board that placed this
	 * piece.
	 */
	@Override
	public void a(final a_2 pSceneTouchEvent) {
		task.board.clearMatchPiece(piece);
	}
}
