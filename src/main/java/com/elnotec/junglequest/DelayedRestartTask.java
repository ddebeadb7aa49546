package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.Animal;

/**
 * Detaches the animal and clears its alive flag.
 */
class DelayedRestartTask implements Runnable {
	final GameBoard board;
	private final Animal level;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param base
	 *            Instance
	 */
	DelayedRestartTask(final GameBoard gameBoard, final Animal base) {
		board = gameBoard;
		this.level = base;
	}

	@Override
	public void run() {
		// The alive flag is cleared only after the call on the animal returns.
		level.y();
		level.setAlive(false);
	}
}
