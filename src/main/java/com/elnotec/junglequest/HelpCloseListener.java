package com.elnotec.junglequest;

import android.view.View;

/**
 * Closes the help dialog.
 */
class HelpCloseListener implements View.OnClickListener {
	final HelpOpenTask task;
	private final HelpDialog dialog;

	/**
	 * @param helpOpenTask
	 *            Task that opened the dialog
	 * @param helpDialog
	 *            Dialog to close
	 */
	HelpCloseListener(final HelpOpenTask helpOpenTask,
			final HelpDialog helpDialog) {
		this.task = helpOpenTask;
		this.dialog = helpDialog;
	}

	@Override
	public void onClick(final View v) {
		// The dialog is dismissed before the sound; the sound plays only if effects are on.
		dialog.dismiss();
		if (MainActivity.effectOn)
			MainActivity.buttonSound.d();
	}
}
