package org.andengine.e.i;

/**
 * Stand-in for the engine's modifier interface: what the modifier listeners are handed.
 */
public interface e {
    /** A fresh copy, not yet started. */
    e a();
}
