package com.elnotec.junglequest;

import org.xml.sax.Attributes;

/**
 * Loader of the level file's Label element: the tile grid.
 */
class LabelLoadCallback implements org.andengine.e.g.a {
	final ButtonsRescue activity;

	LabelLoadCallback(final ButtonsRescue pActivity) {
		activity = pActivity;
	}

	@Override
	public void a(final String pName, final Attributes pAttributes) {
		activity.levelTileData = pAttributes.getValue("data");
	}
}
