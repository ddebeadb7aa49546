/*
 * Callback for HighlightSprite.flashFor: the one-argument a() calls b(false) on the owner sprite
 * given at construction, and the three index callbacks are empty.
 */
package com.elnotec.junglequest.sprite;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class HighlightListener implements b {
	
	final HighlightSprite owner;
	
	HighlightListener(HighlightSprite pHighlightSprite) {
		owner = pHighlightSprite;
	}
	
	@Override
	public void a(a_2 pSprite) {
        owner.b(false);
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
