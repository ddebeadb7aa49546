package org.andengine.input.a;

/**
 * Stand-in for the engine's touch event: where the touch is and its action (0 down, 1 up, 2 move,
 * as Android's MotionEvent numbers them).
 */
public class a_2 {
    private float x;
    private float y;
    private final int action;

    public a_2(int pAction, float pX, float pY) {
        action = pAction;
        x = pX;
        y = pY;
    }

    public float b() {
        return x;
    }

    public float c() {
        return y;
    }

    public int e() {
        return action;
    }

    public void a(float pX, float pY) {
        x = pX;
        y = pY;
    }

    public void b(float pDeltaX, float pDeltaY) {
        x += pDeltaX;
        y += pDeltaY;
    }
}
