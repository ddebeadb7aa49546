/*
 * Flips the shared musicOn flag when a touch event's e() returns 0, reloads the music texture from
 * musicon.png or musicoff.png to match, saves the flag as "music" in the "data" preferences, then
 * calls backgroundMusic.d() when on or e() when off. Every touch returns true, handled or not.
 */
package com.elnotec.junglequest;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Handles the toggle music display and option saving.
 */
class MusicToggleListener extends org.andengine.c.e.e {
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
	MusicToggleListener(final MainActivity pActivity, final float pX,
			final float pY, final org.andengine.opengl.c.c.b pTextureRegion,
			final org.andengine.opengl.d.e spriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, spriteVertexBufferObject);
		activity = pActivity;
	}

	@Override
	public boolean a(final org.andengine.input.a.a_2 pTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pTouchEvent.e() == 0) {
			if (MainActivity.effectOn)
				MainActivity.buttonSound.d();
			// Flipping first means the texture file, the saved value and the music branch all use
			// the new value; a true flag becomes false and loads musicoff.png.
			MainActivity.musicOn = !MainActivity.musicOn;
			activity.musicTexture.l();
			org.andengine.opengl.c.a.a.b.a(activity.musicTexture,
					activity, MainActivity.musicOn ? "musicon.png"
							: "musicoff.png", 0, 0);
			SharedPreferences settings = activity
					.getSharedPreferences("data", Context.MODE_APPEND);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("music", MainActivity.musicOn);
			editor.commit();
			if (MainActivity.musicOn) {
				MainActivity.backgroundMusic.d();
			} else {
				MainActivity.backgroundMusic.e();
			}
		}
		return true;
	}
}
