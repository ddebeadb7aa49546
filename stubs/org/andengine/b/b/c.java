package org.andengine.b.b;

/** Stand-in for the engine's update handler: a(seconds) every step, a() to reset. */
public interface c {
    void a(float pSecondsElapsed);

    void a();
}
