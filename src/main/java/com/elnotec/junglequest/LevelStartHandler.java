package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.Animal;
import com.elnotec.junglequest.sprite.ToggleButton;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Modifier listener that resolves an animal and shows the pause panel.
 */
class LevelStartHandler implements h {
	final GameBoard board;
	private final Animal level;
	private final ToggleButton scene;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param base
	 *            Entry level
	 * @param subPane
	 *            Level entry show
	 */
	LevelStartHandler(final GameBoard gameBoard, final Animal base,
			final ToggleButton subPane) {
		board = gameBoard;
		this.level = base;
		this.scene = subPane;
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
	 * subState is set to 12 before resolveSpecialTile runs, so the resolve already sees it. The
	 * pause panel then gets the toggle button passed in.
	 */
	public void onFinished(final e pItem, final c_2 pContext) {
		board.subState = 12;
		board.resolveSpecialTile(level);
		board.showPausePanel(scene);
	}
}
