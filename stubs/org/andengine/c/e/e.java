package org.andengine.c.e;

/** Stand-in for the engine's sprite: an entity the size of its region, and a touch area. */
public class e extends org.andengine.c.a_2 implements org.andengine.c.c.d {
    private final org.andengine.opengl.c.c.b region;
    private final org.andengine.opengl.d.e vertexBufferObjectManager;

    public e(float pX, float pY, org.andengine.opengl.c.c.b pRegion, org.andengine.opengl.d.e pManager) {
        this(pX, pY, pRegion.getWidth(), pRegion.getHeight(), pRegion, pManager);
    }

    public e(float pX, float pY, float pWidth, float pHeight, org.andengine.opengl.c.c.b pRegion, org.andengine.opengl.d.e pManager) {
        super(pX, pY);
        width = pWidth;
        height = pHeight;
        region = pRegion;
        // Builds no vertex buffer, unlike the engine's sprite, so the manager is only stored and
        // nothing is drawn.
        vertexBufferObjectManager = pManager;
    }

    /** The texture region. */
    public org.andengine.opengl.c.c.b O() {
        return region;
    }

    /** The vertex buffer. */
    public org.andengine.opengl.d.e R() {
        return vertexBufferObjectManager;
    }

    public void g(float pWidth) {
        width = pWidth;
    }

    @Override
    public boolean a(org.andengine.input.a.a_2 pTouchEvent, float pLocalX, float pLocalY) {
        return false;
    }
}
