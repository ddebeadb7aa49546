package org.andengine.c.a;

/** Stand-in for the engine's path: the points a path modifier passes through. */
public class p {
    final float[] xs;
    final float[] ys;
    int count;

    public p(int pCapacity) {
        xs = new float[pCapacity];
        ys = new float[pCapacity];
    }

    public p a(float pX, float pY) {
        xs[count] = pX;
        ys[count] = pY;
        count++;
        return this;
    }
}
