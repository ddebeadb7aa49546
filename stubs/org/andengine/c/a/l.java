package org.andengine.c.a;

import org.andengine.c.a_2;

/** Stand-in for the engine's path modifier: moves through the path's points at an even speed. */
public class l extends f {
    private final p path;

    public l(float pDuration, p pPath) {
        this(pDuration, pPath, null);
    }

    /**
     * A path of fewer than two points leaves the entity unmoved in this stub, unlike AndEngine,
     * which throws on such a path.
     */
    public l(float pDuration, p pPath, h pListener) {
        super(pDuration, pListener, null);
        path = pPath;
    }

    @Override
    public l a() {
        return new l(duration, path, listener);
    }

    @Override
    protected void apply(a_2 pEntity, float pShare) {
        float total = 0;
        for (int i = 1; i < path.count; i++) {
            total += org.andengine.e.h.a.a(path.xs[i - 1], path.ys[i - 1], path.xs[i], path.ys[i]);
        }
        float left = total * pShare;
        for (int i = 1; i < path.count; i++) {
            float leg = org.andengine.e.h.a.a(path.xs[i - 1], path.ys[i - 1], path.xs[i], path.ys[i]);
            if (left <= leg || i == path.count - 1) {
                float share = leg == 0 ? 1 : Math.min(1, left / leg);
                pEntity.a_(path.xs[i - 1] + (path.xs[i] - path.xs[i - 1]) * share,
                        path.ys[i - 1] + (path.ys[i] - path.ys[i - 1]) * share);
                return;
            }
            left -= leg;
        }
    }
}
