package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.HighlightSprite;
import com.game.common.TouchAdapter;

import org.andengine.c.e.a_2;

/**
 * Removes the effect piece once its animation ends.
 */
class ReleaseAnimListener extends TouchAdapter {
	final ReleaseAnimTask task;
	private final HighlightSprite piece;

	/**
	 * @param releaseAnimTask
	 *            Task that started the animation
	 * @param pSprite
	 *            Prize piece
	 */
	ReleaseAnimListener(final ReleaseAnimTask releaseAnimTask,
			final HighlightSprite pSprite) {
		task = releaseAnimTask;
		this.piece = pSprite;
	}

	/**
	 * The board is reached through the task, whose final board field is set once. Only the piece
	 * this task animated is cleared.
	 */
	@Override
	public void a(final a_2 pSceneTouchEvent) {
		task.board.clearMatchPiece(piece);
	}
}
