/*
 * A menu button whose click calls showNextScene on the ButtonsRescue activity it holds. Picking
 * and loading the next level is left to that method.
 */
package com.elnotec.junglequest;

import com.ui.widget.MenuButton;

/**
 * Goes on to the next level.
 */
class NextButton extends MenuButton {
	final ButtonsRescue activity;

	NextButton(final ButtonsRescue pActivity, final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTextureRegion,
			final org.andengine.opengl.d.e spriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, spriteVertexBufferObject);
		activity = pActivity;
	}

	@Override
	public void onClick() {
		activity.showNextScene();
	}
}
