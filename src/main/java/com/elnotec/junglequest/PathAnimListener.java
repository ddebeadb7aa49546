package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.HighlightSprite;
import com.game.common.TouchAdapter;

import org.andengine.c.e.a_2;

/**
 * Removes the icon piece once its animation ends.
 */
class PathAnimListener extends TouchAdapter {
	final PathAnimTask task;
	private final HighlightSprite piece;

	/**
	 * @param pathAnimTask
	 *            Task that started the animation
	 * @param pSprite
	 *            Head piece
	 */
	PathAnimListener(final PathAnimTask pathAnimTask, final HighlightSprite pSprite) {
		task = pathAnimTask;
		this.piece = pSprite;
	}

	/**
	 * The board comes from the task that started the animation; only the piece that task created
	 * is cleared.
	 */
	@Override
	public void a(final a_2 pSceneTouchEvent) {
		task.board.clearMatchPiece(piece);
	}
}
