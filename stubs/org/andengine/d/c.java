package org.andengine.d;

/** Stand-in for the engine's callback once the scene is created. */
public interface c {
    void a(org.andengine.c.c.e pScene);
}
