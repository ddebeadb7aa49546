package org.andengine.opengl.c;

/** Stand-in for the engine's texture manager; nothing is uploaded, so it holds nothing. */
public class e {
}
