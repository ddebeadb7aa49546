package org.andengine.opengl.c.c;

/** Stand-in for the engine's tiled texture region: an image split into equal frames. */
public interface c extends b {
    int getTileCount();
}
