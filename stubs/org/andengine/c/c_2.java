package org.andengine.c;

/**
 * Stand-in for the engine's entity interface: what the first commit's camera asks of the entity it
 * follows.
 */
public interface c_2 {
    /** The centre of the entity in scene coordinates. */
    float[] A();
}
