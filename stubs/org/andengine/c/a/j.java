package org.andengine.c.a;

import org.andengine.c.a_2;

/** Stand-in for the engine's move modifier. */
public class j extends f {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public j(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
        this(pDuration, pFromX, pToX, pFromY, pToY, null);
    }

    public j(float pDuration, float pFromX, float pToX, float pFromY, float pToY, org.andengine.e.i.a.c pEase) {
        super(pDuration, null, pEase);
        fromX = pFromX;
        toX = pToX;
        fromY = pFromY;
        toY = pToY;
    }

    @Override
    public j a() {
        return new j(duration, fromX, toX, fromY, toY, ease);
    }

    @Override
    protected void apply(a_2 pEntity, float pShare) {
        pEntity.a_(fromX + (toX - fromX) * pShare, fromY + (toY - fromY) * pShare);
    }
}
