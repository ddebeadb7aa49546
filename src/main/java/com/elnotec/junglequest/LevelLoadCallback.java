package com.elnotec.junglequest;

import org.xml.sax.Attributes;

/**
 * Loader of the level file's level element: rows, columns, moves, gem types and goals.
 */
class LevelLoadCallback implements org.andengine.e.g.a {
	final ButtonsRescue activity;

	LevelLoadCallback(final ButtonsRescue pActivity) {
		activity = pActivity;
	}

	@Override
	public void a(final String pName, final Attributes pAttributes) {
		activity.rowCount = Integer.parseInt(pAttributes.getValue("rows"));
		activity.columnCount = Integer.parseInt(pAttributes.getValue("columns"));
		activity.moveCount = Integer.parseInt(pAttributes.getValue("moves"));
		activity.levelTypes = pAttributes.getValue("types");
		activity.levelGoals = pAttributes.getValue("goals");
	}
}
