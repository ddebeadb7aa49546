package com.ui.widget;

/**
 * An animated sprite button on a tiled region, registered as a touch area: a touch down calls
 * onClick().
 */
public class MenuButton extends org.andengine.c.e.a_2 {

	public MenuButton(float pX, float pY, org.andengine.opengl.c.c.c pTextureRegion,
			org.andengine.opengl.d.e pSpriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
	}

	/**
	 * Called on touch down; does nothing by default.
	 */
	public void onClick() {
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.e() == 0) {
			onClick();
			return true;
		}
		return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
