package org.andengine.opengl.util;

/** Stand-in for the engine's GL state the first commit's camera sets; nothing is drawn. */
public class e {
    public void a(float pLeft, float pRight, float pBottom, float pTop, float pNear, float pFar) {
    }

    public void b(float pX, float pY, float pZ) {
    }

    public void b(float pAngle, float pX, float pY, float pZ) {
    }
}
