package org.andengine.d;

/** Stand-in for the engine's callback once resources are created. */
public interface b {
    void a();
}
