package org.andengine.opengl.c.c;

/** Stand-in for the engine's texture region: the size of one image, or of one frame of it. */
public interface b {
    /** A copy of the region. */
    b i();

    float getWidth();

    float getHeight();

    /** The image file the region shows. */
    String getSource();
}
