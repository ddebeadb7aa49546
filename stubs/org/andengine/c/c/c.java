package org.andengine.c.c;

/** Stand-in for the engine's scene touch listener, for touches no touch area used. */
public interface c {
    boolean a(e pScene, org.andengine.input.a.a_2 pTouchEvent);
}
