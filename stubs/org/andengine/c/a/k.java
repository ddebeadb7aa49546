package org.andengine.c.a;

import org.andengine.c.a_2;

/** Stand-in for the engine's parallel modifier: runs its modifiers together. */
public class k extends f {
    private final f[] parts;

    public k(f... pParts) {
        this(null, pParts);
    }

    /**
     * An empty parts list here gives a modifier that ends on its first update, unlike AndEngine,
     * which throws when given no modifiers.
     */
    public k(h pListener, f... pParts) {
        super(longest(pParts), pListener, null);
        parts = pParts;
    }

    private static float longest(f[] pParts) {
        float max = 0;
        for (f part : pParts) {
            max = Math.max(max, part.getDuration());
        }
        return max;
    }

    @Override
    public k a() {
        f[] copies = new f[parts.length];
        for (int i = 0; i < parts.length; i++) {
            copies[i] = parts[i].a();
        }
        return new k(listener, copies);
    }

    @Override
    public void reset() {
        super.reset();
        for (f part : parts) {
            part.reset();
        }
    }

    @Override
    protected float advance(float pSeconds, a_2 pEntity) {
        float used = 0;
        boolean done = true;
        for (f part : parts) {
            used = Math.max(used, part.onUpdate(pSeconds, pEntity));
            done &= part.isFinished();
        }
        if (done) {
            elapsed = duration;
        }
        return used;
    }

    @Override
    protected void apply(a_2 pEntity, float pShare) {
    }
}
