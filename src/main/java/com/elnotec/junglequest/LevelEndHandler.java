package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.Animal;

import org.andengine.c.a.h;
import org.andengine.c.c_2;
import org.andengine.e.i.e;

/**
 * Modifier listener that drives an animal's reactions.
 */
class LevelEndHandler implements h {
	final GameBoard board;
	private final Animal level;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param base
	 *            Level target
	 */
	LevelEndHandler(final GameBoard gameBoard, final Animal base) {
		board = gameBoard;
		this.level = base;
	}

	/**
	 * Callback a leads to onFinished and b to onStarted; the context is cast to c_2, so any other
	 * type throws ClassCastException.
	 */
	@Override
	public void a(final e pItem, final Object pContext) {
		onFinished(pItem, (c_2) pContext);
	}

	public void onStarted(final e pItem, final c_2 pContext) {
		level.flinch();
	}

	@Override
	public void b(final e pItem, final Object pContext) {
		onStarted(pItem, (c_2) pContext);
	}

	/**
	 * The rank is set to STATE_MOVE before attack runs, so attack already sees the new rank.
	 */
	public void onFinished(final e pItem, final c_2 pContext) {
		level.setState(Animal.STATE_MOVE);
		level.attack();
	}
}
