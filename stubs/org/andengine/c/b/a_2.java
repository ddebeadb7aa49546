package org.andengine.c.b;

/** Stand-in for the engine's rectangle: a plain entity with a size. */
public class a_2 extends org.andengine.c.a_2 {
    public a_2(float pX, float pY, float pWidth, float pHeight, org.andengine.opengl.d.e pManager) {
        super(pX, pY);
        width = pWidth;
        height = pHeight;
    }
}
