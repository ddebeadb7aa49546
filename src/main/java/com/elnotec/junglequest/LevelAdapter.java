/*
 * Feeds the level grid from MainActivity's fields: levelStars fixes how many cells there are and
 * each level's stars, and topLevel decides which cells are locked. countLevels counts the shipped
 * level files so that loadProgress can size levelStars.
 */
package com.elnotec.junglequest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.IOException;

/**
 * The level list: one cell per shipped level file, with its number and its stars, or locked at
 * and past the menu's topLevel.
 */
public class LevelAdapter extends BaseAdapter {
	final MainActivity activity;

	LevelAdapter(final MainActivity pActivity) {
		activity = pActivity;
	}

	/**
	 * The number of level files, assets/level/advanlevelN.db.
	 */
	static int countLevels(final MainActivity activity) {
		int count = 0;
		try {
			// Only names that match exactly count: advanlevel12.db counts, but advanlevel.db and
			// advanlevel1.db.bak do not. If listing throws, the count so far is returned, which is
			// 0 when list itself fails.
			for (String name : activity.getAssets().list("level")) {
				if (name.matches("advanlevel\\d+\\.db"))
					count++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public int getCount() {
		// The same length that countLevels produced, because loadProgress sizes levelStars with
		// it.
		return activity.levelStars.length;
	}

	@Override
	public Object getItem(final int position) {
		// Items are 1-based level numbers, while positions start at 0.
		return position + 1;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * When topLevel is 3, positions 0 to 2 (levels 1 to 3) are open and position 3 is locked.
	 */
	public boolean isLocked(final int position) {
		return position >= activity.topLevel;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.levelitem, parent, false);
		((TextView) convertView.findViewById(R.id.levelNumber)).setText(String.valueOf(position + 1));
		String stars = "";
		// Fills stars up to the stored count, so 2 gives ★★☆. Counts of 3 or more all show three
		// filled stars.
		for (int i = 0; i < 3; i++)
			stars += i < activity.levelStars[position] ? "\u2605" : "\u2606";
		((TextView) convertView.findViewById(R.id.levelStars)).setText(isLocked(position) ? activity.getString(R.string.locked) : stars);
		// Locked cells are dimmed and show the locked text in place of stars.
		convertView.setAlpha(isLocked(position) ? 0.4f : 1f);
		return convertView;
	}
}
