package org.andengine.e.h;

import java.util.Random;

/** Stand-in for the engine's math helpers. */
public class a {
    public static final Random RANDOM = new Random();

    /** A random int from min to max, both included. */
    public static int a(int pMin, int pMax) {
        return pMin + RANDOM.nextInt(pMax - pMin + 1);
    }

    /** The distance between two points. */
    public static float a(float pX1, float pY1, float pX2, float pY2) {
        return (float) Math.hypot(pX2 - pX1, pY2 - pY1);
    }

    /** Rotates the point in the pair by the degrees about the centre, in place. */
    public static float[] a(float[] pPoint, float pDegrees, float pCenterX, float pCenterY) {
        double rad = Math.toRadians(pDegrees), cos = Math.cos(rad), sin = Math.sin(rad);
        float dx = pPoint[0] - pCenterX, dy = pPoint[1] - pCenterY;
        pPoint[0] = (float) (pCenterX + dx * cos - dy * sin);
        pPoint[1] = (float) (pCenterY + dx * sin + dy * cos);
        return pPoint;
    }

    /** Undoes a(point, degrees, centre). */
    public static float[] b(float[] pPoint, float pDegrees, float pCenterX, float pCenterY) {
        return a(pPoint, -pDegrees, pCenterX, pCenterY);
    }
}
