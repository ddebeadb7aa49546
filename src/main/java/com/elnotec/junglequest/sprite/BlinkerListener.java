/*
 * Callback for Blinker.blink: only the one-argument a() acts, calling f(0) on the Blinker given at
 * construction, and the three index callbacks do nothing.
 */
package com.elnotec.junglequest.sprite;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class BlinkerListener implements b {
	
	final Blinker owner;
	
	BlinkerListener(Blinker pBlinker) {
		owner = pBlinker;
	}
	
	@Override
	public void a(a_2 pSprite) {
		owner.f(0);
	}

	@Override
	public void a(a_2 pSprite, int pEntityIndex) {

	}

	@Override
	public void a(a_2 pSprite, int pOldEntityIndex,
			int pNewEntityIndex) {

	}

	@Override
	public void b(a_2 pSprite, int pOldEntityIndex,
			int pNewEntityIndex) {

	}

}
