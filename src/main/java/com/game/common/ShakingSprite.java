/*
 * Adds nothing to its engine superclass; the constructor passes position and size on unchanged.
 */
package com.game.common;

/**
 * The game screen's camera.
 */
public class ShakingSprite extends org.andengine.b.a.a_2 {

	public ShakingSprite(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
