package org.andengine.c.a;

import org.andengine.c.a_2;

/** Stand-in for the engine's sequence modifier: runs its modifiers one after another. */
public class r extends f {
    private final f[] steps;
    private int current;

    public r(f... pSteps) {
        this(null, pSteps);
    }

    public r(h pListener, f... pSteps) {
        super(total(pSteps), pListener, null);
        steps = pSteps;
    }

    private static float total(f[] pSteps) {
        float sum = 0;
        for (f step : pSteps) {
            sum += step.getDuration();
        }
        return sum;
    }

    @Override
    public r a() {
        f[] copies = new f[steps.length];
        for (int i = 0; i < steps.length; i++) {
            copies[i] = steps[i].a();
        }
        return new r(listener, copies);
    }

    @Override
    public void reset() {
        super.reset();
        current = 0;
        for (f step : steps) {
            step.reset();
        }
    }

    @Override
    protected float advance(float pSeconds, a_2 pEntity) {
        float left = pSeconds;
        while (current < steps.length) {
            left -= steps[current].onUpdate(left, pEntity);
            if (!steps[current].isFinished()) {
                break;
            }
            current++;
        }
        if (current == steps.length) {
            elapsed = duration;
        }
        return pSeconds - left;
    }

    @Override
    protected void apply(a_2 pEntity, float pShare) {
    }
}
