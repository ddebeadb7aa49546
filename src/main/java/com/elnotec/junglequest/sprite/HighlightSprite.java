/*
 * Sprite with a flagged value for callers; flashFor passes pTime to a() along with a new
 * HighlightListener that calls b(false) on this sprite.
 */
package com.elnotec.junglequest.sprite;

import org.andengine.c.e.a_2;
import org.andengine.opengl.d.e;

public class HighlightSprite extends a_2 {
	
	/**
	 * Starts false, and within this class only getFlagged reads it.
	 */
	private boolean flagged;

	public HighlightSprite(float pX, float pY, org.andengine.opengl.c.c.c pTextureRegion,
			e pSpriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
	}
	
	public void flashFor(long pTime) {
		a(pTime, false, new HighlightListener(this));
	}
	
	public void setFlagged(boolean pFlagged) {
		flagged = pFlagged;
	}
	
	public boolean getFlagged() {
		return flagged;
	}
}
