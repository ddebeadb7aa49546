package com.elnotec.junglequest;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Help dialog.
 */
public class HelpDialog extends Dialog {

	/**
	 * Activity instance.
	 */
	public MainActivity activity;

	/**
	 * @param context
	 *            Activity context
	 * @param theme
	 *            Theme to use
	 */
	public HelpDialog(final MainActivity context, final int theme) {
		super(context, theme);
		activity = context;
	}

	/**
	 * The layout is set only here, so views such as the close button exist only once show() has
	 * run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpdialog);
	}
}
