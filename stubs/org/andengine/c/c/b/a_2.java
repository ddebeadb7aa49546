package org.andengine.c.c.b;

/** Stand-in for the engine's camera scene: an overlay scene laid out in camera coordinates. */
public class a_2 extends org.andengine.c.c.e {
    private final org.andengine.b.a.a_2 camera;

    public a_2(org.andengine.b.a.a_2 pCamera) {
        camera = pCamera;
    }
}
