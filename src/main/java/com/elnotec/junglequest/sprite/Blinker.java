/*
 * Sprite whose blink() calls f(0) if N() holds, then a(20L, false) with a BlinkerListener that
 * calls f(0) again.
 */
package com.elnotec.junglequest.sprite;

import org.andengine.c.e.a_2;
import org.andengine.opengl.d.e;

public class Blinker extends a_2 {

	public Blinker(float pX, float pY, org.andengine.opengl.c.c.c pTextureRegion,
			e pSpriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
	}
	
	public void blink() {
		if(N())
			f(0);
		
		a(20L, false, new BlinkerListener(this));
	}
}
