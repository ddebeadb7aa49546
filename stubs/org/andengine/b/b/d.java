package org.andengine.b.b;

/** Stand-in for what the first commit's camera steps as its field m. */
public interface d {
    void a(float pSecondsElapsed);
}
