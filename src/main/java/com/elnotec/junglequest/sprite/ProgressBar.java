/*
 * Bar whose width follows progress against maxValue, scaled from the full width that t() returns
 * at construction.
 */
package com.elnotec.junglequest.sprite;

public class ProgressBar extends org.andengine.c.e.e {
	
	private float maxWidth;
	private int maxValue;

	public ProgressBar(float pX, float pY, org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pSpriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
		
		maxWidth = t();
		maxValue = 1;
	}
	
	/**
	 * The same width goes to the region's a(), after a cast to d, and to g(), then c(this) is
	 * called on R().
	 */
	private void updateBar(float pWidth) {
		((org.andengine.opengl.c.c.d)O()).a(pWidth);
		g(pWidth);
		R().c(this);
	}
	
	public void setMaxValue(int pMaxValue) {
		maxValue = pMaxValue;
	}
	
	public void setProgress(int pProgress) {
		float ratio;
		
		if(pProgress <= maxValue)
			ratio = pProgress;
		else
			ratio = maxValue;
		
		// Progress is capped at maxValue and then scaled: with maxWidth 200 and maxValue 4,
		// progress 3 gives 150 and progress 9 gives 200.
		ratio = ratio*maxWidth/maxValue;
		
		updateBar(ratio);
	}
}
