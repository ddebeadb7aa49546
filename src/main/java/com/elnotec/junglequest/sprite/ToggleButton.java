/*
 * Sprite button carrying one enabled flag that callers set and read; the flag starts false, and
 * nothing in this class changes the sprite when it flips.
 */
package com.elnotec.junglequest.sprite;

public class ToggleButton extends org.andengine.c.e.e {

    private boolean enabled;

    public ToggleButton(float pX, float pY, org.andengine.opengl.c.c.b pTextureRegion,
            org.andengine.opengl.d.e pSpriteVertexBufferObject) {
        super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
    }
    
    public void setEnabled(boolean pEnabled) {
        enabled = pEnabled;
    }
    
    public boolean getEnabled() {
        return enabled;
    }
}
