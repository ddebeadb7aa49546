package org.andengine.opengl.c.a.b.a;

/** Stand-in for the engine's exception for regions that do not fit their atlas. */
public class f extends Exception {
    public f(String pMessage) {
        super(pMessage);
    }
}
