package org.andengine.e.i.a;

/** Stand-in easing: back out, overshooting a little before it settles. */
public class d implements c {
    public static d a() {
        return new d();
    }

    @Override
    public float a(float pShare) {
        float t = pShare - 1;
        return t * t * (2.70158f * t + 1.70158f) + 1;
    }
}
