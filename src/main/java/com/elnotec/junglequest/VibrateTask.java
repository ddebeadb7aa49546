package com.elnotec.junglequest;

import com.ui.widget.MenuButton;

/**
 * Plays the press animation, then picks the next step by installed state.
 */
class VibrateTask extends MenuButton {
	final MainActivity activity;

	/**
	 * @param pActivity
	 *            Owning activity
	 * @param pX
	 *            X position
	 * @param pY
	 *            Y position
	 * @param pTextureRegion
	 *            Texture
	 * @param spriteVertexBufferObject
	 *            Attributes
	 */
	VibrateTask(final MainActivity pActivity, final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTextureRegion,
			final org.andengine.opengl.d.e spriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, spriteVertexBufferObject);
		activity = pActivity;
	}

	@Override
	public void onClick() {
		if (MainActivity.effectOn)
			MainActivity.buttonSound.d();
		// These are matching three-entry arrays: 50 pairs with 0, 200 with 1, and the final 50
		// with 0. What follows is decided by VibrateListener, not here.
		long[] pattern = { 50, 200, 50 };
		int[] amplitude = { 0, 1, 0 };
		a(pattern, amplitude, 0, new VibrateListener(this));
	}
}
