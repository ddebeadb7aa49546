package org.andengine.opengl.c;

/** Stand-in for the engine's texture options; b is the one the game asks for. */
public class f {
    public static final f b = new f();
}
