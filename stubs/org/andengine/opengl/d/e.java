package org.andengine.opengl.d;

/** Stand-in for the engine's vertex buffer object manager; nothing is drawn. */
public class e {
    /** The sprite's vertices changed; with nothing drawn there is nothing to update. */
    public void c(org.andengine.c.e.e pSprite) {
    }
}
