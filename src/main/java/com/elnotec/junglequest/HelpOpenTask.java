package com.elnotec.junglequest;

import android.widget.Button;

/**
 * Opens the help dialog.
 */
class HelpOpenTask implements Runnable {
	final MainActivity activity;

	/**
	 * @param base
	 *            Instance
	 */
	HelpOpenTask(final MainActivity base) {
		activity = base;
	}

	@Override
	public void run() {
		HelpDialog helpdialog = new HelpDialog(activity,
				R.style.customdialog);
		// show() must come first. The layout is set only in onCreate, so findViewById would return
		// null before it.
		helpdialog.show();
		Button closeButton = (Button) helpdialog.findViewById(R.id.clbutton);
		closeButton.setOnClickListener(new HelpCloseListener(this, helpdialog));
	}
}
