package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.Animal;
import com.elnotec.junglequest.sprite.ToggleButton;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Modifier listener that resolves the bonus on an animal and removes the bonus sprite.
 */
class LevelStartHandler implements h {
	final GameBoard board;
	private final Animal tile;
	private final ToggleButton bonusSprite;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pTile
	 *            Tile the bonus hits
	 * @param pBonusSprite
	 *            Bonus sprite
	 */
	LevelStartHandler(final GameBoard gameBoard, final Animal pTile,
			final ToggleButton pBonusSprite) {
		board = gameBoard;
		this.tile = pTile;
		this.bonusSprite = pBonusSprite;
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

	/**
	 * subState is set to STATE_BONUS before resolveSpecialTile runs, so the resolve already sees
	 * it. The bonus sprite is then removed.
	 */
	public void onFinished(final e pItem, final c_2 pContext) {
		board.subState = GameBoard.STATE_BONUS;
		board.resolveSpecialTile(tile);
		board.scheduleEffectRemoval(bonusSprite);
	}
}
