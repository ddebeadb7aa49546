package org.andengine.d;

/** Stand-in for the engine's callback once the scene is populated. */
public interface d {
    void a();
}
