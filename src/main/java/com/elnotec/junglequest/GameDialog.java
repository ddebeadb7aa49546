/*
 * Shows the gamedialog layout on top of the MainActivity passed in; the leave button closes the
 * dialog and finishes that activity, while the stay button only closes the dialog.
 */
package com.elnotec.junglequest;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * Asks on back at the menu whether to leave the game.
 */
public class GameDialog extends Dialog {

	public MainActivity activity;

	public GameDialog(final MainActivity context, final int theme) {
		super(context, theme);
		activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamedialog);
		findViewById(R.id.leaveButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the dialog before finishing keeps it from staying attached to an
				// activity that is going away.
				dismiss();
				activity.finish();
			}
		});
		findViewById(R.id.stayButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
