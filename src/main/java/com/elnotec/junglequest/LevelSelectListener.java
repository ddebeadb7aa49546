package com.elnotec.junglequest;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Processes level selection.
 */
class LevelSelectListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	/**
	 * @param pActivity
	 *            Owning activity
	 */
	LevelSelectListener(final MainActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// position is 0-based while levels are 1-based, so position 0 starts level 1. Positions at
		// or beyond topLevel are ignored: with topLevel 3, only levels 1 to 3 open.
		if (position < activity.topLevel) {
			if (MainActivity.effectOn)
				MainActivity.buttonSound.d();
			Intent intent = new Intent();
			intent.putExtra("level", position + 1);
			intent.setClass(activity.getApplicationContext(),
					ButtonsRescue.class);
			activity.startActivity(intent);
		}
	}
}
