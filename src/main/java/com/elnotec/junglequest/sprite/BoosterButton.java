/*
 * Button sprite that holds an index and a value for callers to read. A touch whose e() is 0 calls
 * press() and returns true without reaching the superclass; every other action returns the
 * superclass result. animatePress and reset both call z() first; reset then calls c(1f).
 */
package com.elnotec.junglequest.sprite;

import org.andengine.c.a.i;
import org.andengine.c.a.q;
import org.andengine.c.a.r;
import org.andengine.input.a.a_2;

public class BoosterButton extends org.andengine.c.e.e {

    private i pressAnim;
    private int index;
    private int value;

    public BoosterButton(float pX, float pY, org.andengine.opengl.c.c.b pTextureRegion,
            org.andengine.opengl.d.e pSpriteVertexBufferObject) {
        super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
        
        // One i wraps an r of two q steps, .9 to 1.4 and then 1.4 back to .9, so the pair ends on
        // the value it started from.
        pressAnim = new i(
                new r(
                        new q(.7f, .9f, 1.4f),
                        new q(.7f, 1.4f, .9f)));
    }
    
    /**
     * Feedback animation
     */
    public void animatePress() {
        // Unlike Animal's effects, the same stored pressAnim object is passed on every press
        // instead of an a() result built from it.
        z();
        a(pressAnim);
    }
    
    public int getIndex() {
        return index;
    }
    
    public void setIndex(int pIndex) {
        index = pIndex;
    }
    
    public void press() {
        //Called on touch down; does nothing by default
    }
    
    public int getValue() {
        return value;
    }
    
    public void setValue(int pValue) {
        value = pValue;
    }
    
    @Override
    public boolean a(a_2 pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean returnValue = false;
        
        switch(pSceneTouchEvent.e()) {
            case 0:
                press();
                returnValue = true;
                break;
            default:
                returnValue = super.a(pSceneTouchEvent, 
                        pTouchAreaLocalX, pTouchAreaLocalY);
        }
        
        return returnValue;
    }

    public void reset() {
        z();
        c(1f);
        
    }
}
