/*
 * Sine-out easing; a() makes a new instance each call, unlike the engine's shared singleton.
 */
package org.andengine.e.i.a;

/** Stand-in easing: sine out. */
public class a implements c {
    public static a a() {
        return new a();
    }

    @Override
    public float a(float pShare) {
        return (float) Math.sin(pShare * Math.PI / 2);
    }
}
