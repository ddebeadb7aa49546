/*
 * Flips the shared effectOn flag when a touch event's e() returns 0, reloads the effect texture
 * from effecton.png or effectoff.png to match, and saves the flag as "effect" in the "data"
 * preferences; every touch returns true.
 */
package com.elnotec.junglequest;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Handles the toggle sound display and option saving.
 */
class SoundToggleListener extends org.andengine.c.e.e {
	final MainActivity activity;

	/**
	 * @param pActivity
	 *            Owning activity
	 * @param pX
	 *            X position
	 * @param pY
	 *            Y position
	 * @param pTextureRegion
	 *            Background texture
	 * @param spriteVertexBufferObject
	 *            Attributes
	 */
	SoundToggleListener(final MainActivity pActivity, final float pX, final float pY,
			final org.andengine.opengl.c.c.b pTextureRegion,
			final org.andengine.opengl.d.e spriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, spriteVertexBufferObject);
		activity = pActivity;
	}

	@Override
	public boolean a(final org.andengine.input.a.a_2 pTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pTouchEvent.e() == 0) {
			// effectOn is read before it flips, so buttonSound.d() runs only when effects were on
			// before the touch: switching them off still calls it, switching them on does not.
			if (MainActivity.effectOn)
				MainActivity.buttonSound.d();
			MainActivity.effectOn = !MainActivity.effectOn;
			activity.effectTexture.l();
			org.andengine.opengl.c.a.a.b.a(activity.effectTexture,
					activity, MainActivity.effectOn ? "effecton.png"
							: "effectoff.png", 0, 0);
			SharedPreferences settings = activity
					.getSharedPreferences("data", Context.MODE_APPEND);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("effect", MainActivity.effectOn);
			editor.commit();
		}
		return true;
	}
}
