package com.elnotec.junglequest;

import android.view.KeyEvent;

import com.ui.widget.MenuButton;

/**
 * The pause button on the board's top bar: pauses as the back key does.
 */
class PauseButton extends MenuButton {
	final GameBoard board;

	PauseButton(final GameBoard gameBoard, final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTextureRegion,
			final org.andengine.opengl.d.e spriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, spriteVertexBufferObject);
		board = gameBoard;
	}

	@Override
	public void onClick() {
		board.game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
