/*
 * Creates and shows the styled help dialog, then attaches a close listener to its button.
 */
package com.elnotec.junglequest;

import android.widget.Button;

/**
 * Opens the help dialog.
 */
class HelpOpenTask implements Runnable {
	final MainActivity activity;

	/**
	 * @param pActivity
	 *            Owning activity
	 */
	HelpOpenTask(final MainActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void run() {
		HelpDialog helpDialog = new HelpDialog(activity,
				R.style.customdialog);
		helpDialog.show();
		// Looked up after show(), since the dialog's onCreate sets the layout.
		Button closeButton = (Button) helpDialog.findViewById(R.id.clbutton);
		closeButton.setOnClickListener(new HelpCloseListener(this, helpDialog));
	}
}
