package com.elnotec.junglequest;

import com.ui.widget.MenuButton;

/**
 * Plays the press animation, then opens the market page.
 */
class VibrateRestartTask extends MenuButton {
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
	VibrateRestartTask(final MainActivity pActivity, final float pX,
			final float pY, final org.andengine.opengl.c.c.c pTextureRegion,
			final org.andengine.opengl.d.e spriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, spriteVertexBufferObject);
		activity = pActivity;
	}

	@Override
	public void onClick() {
		if (MainActivity.effectOn)
			MainActivity.buttonSound.d();
		// Same three-step arrays as the other menu buttons: 50, 200 and 50 paired with 0, 1 and 0.
		// VibrateRestartListener runs afterwards.
		long[] pattern = { 50, 200, 50 };
		int[] amplitude = { 0, 1, 0 };
		a(pattern, amplitude, 0, new VibrateRestartListener(this));
	}
}
