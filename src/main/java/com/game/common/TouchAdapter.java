package com.game.common;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

/**
 * Animation listener with empty bodies; subclasses override the end of the run, a(sprite).
 */
public class TouchAdapter implements b {

	@Override
	public void a(a_2 pSprite) {
	}

	@Override
	public void a(a_2 pSprite, int pLoopCount) {
	}

	@Override
	public void a(a_2 pSprite, int pOldFrame, int pNewFrame) {
	}

	@Override
	public void b(a_2 pSprite, int pRemainingLoops, int pLoopCount) {
	}
}
