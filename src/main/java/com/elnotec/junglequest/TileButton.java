package com.elnotec.junglequest;

import com.elnotec.junglequest.sprite.BoosterButton;

/**
 * A boost selection button.
 */
class TileButton extends BoosterButton {
	final GameBoard board;

	/**
	 * @param gameBoard
	 *            Owning board
	 * @param pX
	 *            X position
	 * @param pY
	 *            Y position
	 * @param pTextureRegion
	 *            Texture
	 * @param spriteVertexBufferObject
	 *            Attributes
	 */
	TileButton(final GameBoard gameBoard, final float pX, final float pY,
			final org.andengine.opengl.c.c.b pTextureRegion,
			final org.andengine.opengl.d.e spriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, spriteVertexBufferObject);
		board = gameBoard;
	}

	@Override
	public void press() {
		// Presses count only while the scene check is false and the board is in STATE_SELECTION;
		// otherwise nothing changes.
		if (!board.scene.b() && board.state == GameBoard.STATE_SELECTION) {
			// Any pending tile selection is dropped first, so after a press selectedTile is always
			// null.
			if (board.selectedTile != null) {
				board.selectedTile.g(board.selectedTile.getType() - 1);
				board.selectionMarker.b(false);
				board.selectedTile = null;
			}
			// Pressing the active booster again switches it off. Pressing a different one resets
			// the old one first.
			if (board.activeBooster == this) {
				board.activeBooster.reset();
				board.activeBooster = null;
			} else {
				if (board.activeBooster != null) {
					board.activeBooster.reset();
					board.activeBooster = null;
				}
				// Compare the counter against this button's value.
				if (board.coinCounter.getValue() < getValue()) {
					board.showNotEnoughPanel();
					if (board.game.effectsEnabled)
						board.game.buttonInvalidSound.d();
				} else {
					if (board.game.effectsEnabled)
						board.game.itemSound.d();
					board.activeBooster = this;
					board.activeBooster.animatePress();
				}
			}
		}
	}
}
