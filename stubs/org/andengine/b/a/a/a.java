package org.andengine.b.a.a;

/** Stand-in for the HUD the first commit's camera may carry; the game sets none. */
public class a {
    public void a(float pSecondsElapsed) {
    }

    public void a(org.andengine.opengl.util.e pGL, org.andengine.b.a.a_2 pCamera) {
    }
}
