package org.andengine.opengl.c.a.b.a;

/** Stand-in for the engine's atlas builder; with nothing uploaded there is nothing to pack. */
public class a {
    public a(int pBorderSpacing, int pSourceSpacing, int pSourcePadding) {
    }
}
