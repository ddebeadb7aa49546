package com.elnotec.junglequest;

/**
 * Shows the game dialog.
 */
class LevelDialogTask implements Runnable {
	final MainActivity activity;

	/**
	 * @param pActivity
	 *            Owning activity
	 */
	LevelDialogTask(final MainActivity pActivity) {
		this.activity = pActivity;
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
