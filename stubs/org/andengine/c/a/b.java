package org.andengine.c.a;

import org.andengine.c.a_2;

/** Stand-in for the engine's delay modifier: waits and changes nothing. */
public class b extends f {
    public b(float pDuration) {
        super(pDuration, null, null);
    }

    @Override
    public b a() {
        return new b(duration);
    }

    @Override
    protected void apply(a_2 pEntity, float pShare) {
    }
}
