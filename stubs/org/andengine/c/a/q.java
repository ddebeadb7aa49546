package org.andengine.c.a;

import org.andengine.c.a_2;

/** Stand-in for the engine's scale modifier, uniform or per axis. */
public class q extends f {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public q(float pDuration, float pFrom, float pTo) {
        this(pDuration, pFrom, pTo, pFrom, pTo, null);
    }

    public q(float pDuration, float pFrom, float pTo, org.andengine.e.i.a.c pEase) {
        this(pDuration, pFrom, pTo, pFrom, pTo, pEase);
    }

    public q(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
        this(pDuration, pFromX, pToX, pFromY, pToY, null);
    }

    public q(float pDuration, float pFromX, float pToX, float pFromY, float pToY, org.andengine.e.i.a.c pEase) {
        super(pDuration, null, pEase);
        fromX = pFromX;
        toX = pToX;
        fromY = pFromY;
        toY = pToY;
    }

    @Override
    public q a() {
        return new q(duration, fromX, toX, fromY, toY, ease);
    }

    @Override
    protected void apply(a_2 pEntity, float pShare) {
        pEntity.b(fromX + (toX - fromX) * pShare, fromY + (toY - fromY) * pShare);
    }
}
