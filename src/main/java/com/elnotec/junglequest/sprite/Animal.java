/*
 * Stores the type, cell, alive flag, state, hit count and special kind that callers set, and
 * drives short effects on the sprite. Each effect method except stopSelectEffect first passes J()
 * to d(); stopSelectEffect passes half of it. Each effect then hands an r or q built from the
 * animation fields below to a(). The hit count also decides whether the badge child is shown and
 * which index it gets.
 */
package com.elnotec.junglequest.sprite;

import org.andengine.c.a.b;
import org.andengine.c.a.q;
import org.andengine.c.a.r;
import org.andengine.c.e.a_2;
import org.andengine.opengl.c.c.f;
import org.andengine.opengl.d.e;

/**
 * Game piece with a 34 by 34 badge sprite made in the constructor; type, cell, state, hit count
 * and special kind are stored only for callers to read back.
 */
public class Animal extends a_2 {

	/* === Defines === */
	public static int STATE_SETTLED = 2;
	/**
	 * Special kinds run from 1 to 4; the field keeps its default 0 until setSpecial is called.
	 */
	public static int SPECIAL_CROSS = 1;
	public static int STATE_FALLING = 1;
	public static int SPECIAL_TYPE = 2;
	public static int SPECIAL_ROW = 3;
	public static int SPECIAL_COLUMN = 4;
	
	/* === Members === */
    private int type;
	private boolean alive;
	private int row;
	private int column;
	private int state;
	private int special;
	
    /**
     * The animation templates are built once per Animal, and each effect method passes their a()
     * result to a(), not the template object itself.
     */
    private r jumpAnim = new r(
            new q(0.15f, 1, 1.12f, 1, 0.8f, org.andengine.e.i.a.a.a()),
            new q(0.15f, 1.2f, 0.8f, 0.8f, 1.15f),
            new q(0.1f, 0.8f, 1, 1.15f, 1));
    
    /**
     * The flinch uses a single q step rather than an r sequence of steps.
     */
    private q hitAnim = new q(0.04f, 1, 0.8f, 1, 1.2f);
    
    private r attackAnim = new r(
            new q(0.1f, 0.8f, 1.3f, 1.2f, 0.75f),
            new q(0.15f, 1.3f, 0.8f, 0.75f, 1.3f),
            new q(0.1f, 0.8f, 1, 1.3f, 1));
    
    private r danceAnim = new r(
            new q(0.1f, 1, 1.3f, 1, 0.75f),
            new q(0.15f, 1.3f, 0.8f, 0.75f, 1.3f),
            new q(0.1f, 0.8f, 1, 1.3f, 1));
    
    private r bounceAnim = new r(
            new q(0.11f, 1, 1.3f),
            new q(0.1f, 1.3f, 1));
    
    /**
     * setHitCount holds this between 0 and 20, and the badge gets index count - 1.
     */
    private int count = 0;
    
    private a_2 badge;

    public Animal(float pX, float pY, float pWidth, float pHeight,
            f pTextureRegion, f pBadgeTextureRegion, e pSpriteVertexBufferObject) {
        
        super(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject);
        
        // The badge shares the parent's vertex buffer object and takes its region from
        // pBadgeTextureRegion.k().
        badge = new a_2(34, 34,
                pBadgeTextureRegion.k(),
                pSpriteVertexBufferObject);
        b(badge);
        // Starts with false to match a count of 0, the same call setHitCount(0) makes.
        badge.b(false);
    }
    
    public void setType(int pType) {
    	type = pType;
        // The argument is one below the type: type 1 passes 0, type 3 passes 2.
        g(pType - 1);
    }
    
    public void setCell(int pRow, int pColumn) {
    	row = pRow;
    	column = pColumn;
    }
    
    public void setAlive(boolean pAlive) {
    	alive = pAlive;
    }
    
    public int getType() {
    	return type;
    }
    
    public void playWinJump(float pDuration) {
    	d(J());
    	z();

        // A new r is built on every call, with b(pDuration) ahead of the jump steps, so the jump
        // follows whatever b makes of the duration.
        a(new r(new b(pDuration), jumpAnim.a()));
    }
    
    public void setState(int pState) {
    	state = pState;
    }
    
    public void setHitCount(int pCount) {
    	// Counts above 20 are stored as 20, so 25 stores 20 and sets badge index 19, while a count
    	// of 0 hides the badge.
    	if(pCount > 20)
    		pCount = 20;
    	
    	count = pCount;

        if(pCount == 0) {
            badge.b(false);
        }else {
            badge.b(true);
        	badge.g(pCount - 1);
        }
    }
    
    public boolean getAlive() {
    	return alive;
    }
    
    public int getRow() {
    	return row;
    }
    
    public void setSpecial(int pSpecial) {
    	special = pSpecial;
    }
    
    public int getColumn() {
    	return column;
    }
    
    public void startSelectEffect() {
    	d(J());
		// Six above setType's value: type 1 passes 6, type 3 passes 8.
		g(getType() + 6 - 1);
    	// This follows the same d, z, a order as playWinJump, but the index is switched first and
    	// there is no leading b step.
    	z();
    	a(jumpAnim.a());
    }
    
    public void attack() {
    	d(J());
    	a(attackAnim.a());
    }
    
    public void flinch() {
    	d(J());
    	a(hitAnim.a());
    }
    
    public void showHit() {
    	d(J());
    	a(danceAnim.a());
    }
    
    public void stopSelectEffect() {
    	// Only this effect passes half of J() to d() before the bounce.
    	d(J() / 2f);
    	z();
    	a(bounceAnim.a());
    }
    
    public int getState(){
    	return state;
    }
    
    public int getHitCount(){
    	return count;
    }
    
    public int getSpecial() {
    	return special;
    }
}
