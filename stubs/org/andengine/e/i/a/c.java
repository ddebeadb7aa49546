package org.andengine.e.i.a;

/**
 * Stand-in for the engine's easing function: maps the share of time passed to the share of the
 * change made.
 */
public interface c {
    float a(float pShare);
}
