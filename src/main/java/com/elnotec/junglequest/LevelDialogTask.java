package com.elnotec.junglequest;

/**
 * Shows the game dialog.
 */
class LevelDialogTask implements Runnable {
	final MainActivity activity;

	/**
	 * @param base
	 *            Instance
	 */
	LevelDialogTask(final MainActivity base) {
		this.activity = base;
	}

	/**
	 * Each run builds a new dialog; nothing here keeps a reference to it.
	 */
	@Override
	public void run() {
		GameDialog dialog = new GameDialog(activity,
				R.style.customdialog);
		dialog.show();
	}
}
