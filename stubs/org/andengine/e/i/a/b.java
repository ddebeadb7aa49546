/*
 * Elastic-out easing; a() makes a new instance each call, unlike the engine's shared singleton.
 */
package org.andengine.e.i.a;

/** Stand-in easing: elastic out. */
public class b implements c {
    public static b a() {
        return new b();
    }

    @Override
    public float a(float pShare) {
        if (pShare <= 0 || pShare >= 1) {
            return pShare <= 0 ? 0 : 1;
        }
        return (float) (Math.pow(2, -10 * pShare) * Math.sin((pShare - 0.075) * 2 * Math.PI / 0.3) + 1);
    }
}
