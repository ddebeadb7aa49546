package org.andengine.c.a;

import org.andengine.c.a_2;

/** Stand-in for the engine's loop modifier: repeats its modifier for ever. */
public class i extends f {
    private final f body;

    public i(f pBody) {
        super(Float.POSITIVE_INFINITY, null, null);
        body = pBody;
    }

    @Override
    public i a() {
        return new i(body.a());
    }

    @Override
    protected float advance(float pSeconds, a_2 pEntity) {
        float left = pSeconds;
        while (left > 0) {
            left -= body.onUpdate(left, pEntity);
            if (!body.isFinished()) {
                break;
            }
            body.reset();
            if (body.getDuration() <= 0) {
                break;
            }
        }
        return pSeconds;
    }

    @Override
    protected void apply(a_2 pEntity, float pShare) {
    }
}
