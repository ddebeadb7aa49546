package org.andengine.c.c;

/** Stand-in for the engine's touch area, registered with a scene. */
public interface d {
    /** Whether the scene point lies inside the area. */
    boolean a(float pSceneX, float pSceneY);

    /** The area is touched at the given point local to it; true when the touch is used. */
    boolean a(org.andengine.input.a.a_2 pTouchEvent, float pLocalX, float pLocalY);
}
