package com.game.common;

import org.andengine.c.e.a_2;

/**
 * A number drawn with a font tile sheet whose ten frames are the digits 0 to 9, right-aligned in
 * a row of digit sprites. It draws digits only, so its value does not go below 0.
 */
public class ScoreDisplay {

	private final a_2[] digitSprites;
	private final float digitWidth;
	private final boolean hideLeadingZeros;
	private final org.andengine.c.c.e scene;
	private int value;
	private boolean visible = true;

	/**
	 * @param digits
	 *            Digits shown at most
	 * @param width
	 *            Width of the whole number
	 * @param height
	 *            Height of a digit
	 * @param hideZeros
	 *            Leading zeros are not drawn
	 * @param font
	 *            Digit tile sheet
	 * @param pScene
	 *            Scene whose layers attachToLayer uses
	 * @param activity
	 *            Engine activity
	 */
	public ScoreDisplay(int digits, float width, float height, boolean hideZeros,
			org.andengine.opengl.c.c.f font, org.andengine.c.c.e pScene,
			org.andengine.d.a.g activity) {
		digitWidth = width / digits;
		hideLeadingZeros = hideZeros;
		scene = pScene;
		digitSprites = new a_2[digits];
		for (int i = 0; i < digits; i++) {
			digitSprites[i] = new a_2(0, 0, digitWidth, height, font.k(), activity.A());
		}
		setValue(0);
	}

	public void attachTo(org.andengine.c.a_2 entity) {
		for (a_2 digit : digitSprites) {
			entity.b(digit);
		}
	}

	public void attachToLayer(int layer) {
		attachTo(scene.e(layer));
	}

	public void setPosition(float x, float y) {
		for (int i = 0; i < digitSprites.length; i++) {
			digitSprites[i].a_(x + i * digitWidth, y);
		}
	}

	public void setValue(int pValue) {
		value = Math.max(0, pValue);
		int rest = value;
		for (int i = digitSprites.length - 1; i >= 0; i--) {
			digitSprites[i].g(rest % 10);
			rest /= 10;
		}
		showDigits();
	}

	public int getValue() {
		return value;
	}

	public void setVisible(boolean pVisible) {
		visible = pVisible;
		showDigits();
	}

	private void showDigits() {
		int shown = Math.max(1, String.valueOf(value).length());
		for (int i = 0; i < digitSprites.length; i++) {
			boolean leadingZero = hideLeadingZeros && i < digitSprites.length - shown;
			digitSprites[i].b(visible && !leadingZero);
		}
	}
}
