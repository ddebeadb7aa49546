package org.andengine.c.a;

import org.andengine.c.a_2;

/** Stand-in for the engine's alpha modifier. */
public class a extends f {
    private final float from;
    private final float to;

    public a(float pDuration, float pFrom, float pTo) {
        super(pDuration, null, null);
        from = pFrom;
        to = pTo;
    }

    @Override
    public a a() {
        return new a(duration, from, to);
    }

    @Override
    protected void apply(a_2 pEntity, float pShare) {
        pEntity.e(from + (to - from) * pShare);
    }
}
