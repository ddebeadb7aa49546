package org.andengine.b.b.b;

/** Stand-in for the engine's timer: an update handler that calls back once its seconds are up. */
public class b implements org.andengine.b.b.c {
    private final float seconds;
    private final a callback;
    private float elapsed;
    private boolean fired;

    public b(float pSeconds, a pCallback) {
        seconds = pSeconds;
        callback = pCallback;
    }

    @Override
    public void a(float pSecondsElapsed) {
        elapsed += pSecondsElapsed;
        if (!fired && elapsed >= seconds) {
            fired = true;
            callback.a(this);
        }
    }

    @Override
    public void a() {
        elapsed = 0;
        fired = false;
    }
}
