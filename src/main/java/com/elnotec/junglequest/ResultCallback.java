/*
 * A modifier listener bound to one board and one effect sprite: its a callback ignores the item
 * and context it gets and queues that stored sprite for removal, and b does nothing.
 */
package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.ToggleButton;

import org.andengine.c.a.h;
import org.andengine.e.i.e;

/**
 * When the modifier ends, the effect sprite leaves through scheduleEffectRemoval.
 */
class ResultCallback implements h {
	final GameBoard board;
	private final ToggleButton effect;

	ResultCallback(final GameBoard gameBoard, final ToggleButton pEffect) {
		board = gameBoard;
		this.effect = pEffect;
	}

	@Override
	public void a(final e pItem, final Object pContext) {
		board.scheduleEffectRemoval(effect);
	}

	@Override
	public void b(final e pItem, final Object pContext) {
	}
}
