package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.ToggleButton;

/**
 * Detaches the toggle button and switches it off.
 */
class ResumeTask implements Runnable {
	final GameBoard board;
	private final ToggleButton sprite;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param toggleButton
	 *            Sprite to remove
	 */
	ResumeTask(final GameBoard gameBoard, final ToggleButton toggleButton) {
		board = gameBoard;
		this.sprite = toggleButton;
	}

	@Override
	public void run() {
		// The button is disabled only after the call on it returns; both act on the button given
		// at construction.
		sprite.y();
		sprite.setEnabled(false);
	}
}
