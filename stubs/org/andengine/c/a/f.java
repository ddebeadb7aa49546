package org.andengine.c.a;

import org.andengine.c.a_2;
import org.andengine.e.i.e;

/**
 * Stand-in for the engine's entity modifier: runs for its duration on one entity, telling its
 * listener when it starts and ends.
 */
public abstract class f implements e {
    protected final float duration;
    protected final h listener;
    protected final org.andengine.e.i.a.c ease;
    protected float elapsed;
    private boolean started;
    private boolean finished;
    private boolean autoUnregister = true;

    protected f(float pDuration, h pListener, org.andengine.e.i.a.c pEase) {
        duration = pDuration;
        listener = pListener;
        ease = pEase;
    }

    @Override
    public abstract f a();

    /** Whether the finished modifier leaves its entity. */
    public void a(boolean pAutoUnregister) {
        autoUnregister = pAutoUnregister;
    }

    public boolean isAutoUnregister() {
        return autoUnregister;
    }

    public boolean isFinished() {
        return finished;
    }

    public float getDuration() {
        return duration;
    }

    /** Advances by up to the given seconds and returns the seconds used. */
    public float onUpdate(float pSeconds, a_2 pEntity) {
        if (finished) {
            return 0;
        }
        if (!started) {
            started = true;
            onStart(pEntity);
            if (listener != null) {
                listener.b(this, pEntity);
            }
        }
        float used = advance(pSeconds, pEntity);
        if (elapsed >= duration) {
            finished = true;
            if (listener != null) {
                listener.a(this, pEntity);
            }
        }
        return used;
    }

    /** Starts over, as a loop does with its modifier. */
    public void reset() {
        elapsed = 0;
        started = false;
        finished = false;
    }

    protected void onStart(a_2 pEntity) {
    }

    protected float advance(float pSeconds, a_2 pEntity) {
        float used = Math.min(pSeconds, duration - elapsed);
        elapsed += used;
        float share = duration <= 0 ? 1 : elapsed / duration;
        apply(pEntity, ease == null ? share : ease.a(share));
        return used;
    }

    /** Sets the entity to where it stands at the given share of the duration. */
    protected abstract void apply(a_2 pEntity, float pShare);
}
