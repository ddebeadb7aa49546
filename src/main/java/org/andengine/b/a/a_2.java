/*
 * Rectangle kept as left, right, top and bottom edges (b, c, d, e), with texture x, y, width and
 * height (h to k) and two angles, f and g. a(touchEvent) maps a touch point into local space
 * through rotation and shift steps, and b(touchEvent) runs the matching steps in reverse order.
 * The three GL methods pass the bounds or the size, plus n and o, to pGL.a and add a turn when
 * their angle is nonzero. Each a(seconds) tick updates m and then p when they are set, then
 * recentres on q's A() point.
 */
package org.andengine.b.a;

import org.andengine.b.a.a.a;
import org.andengine.b.b.c;
import org.andengine.b.b.d;
import org.andengine.c.c_2;
import org.andengine.opengl.util.e;

public class a_2 implements c {
    /**
     * A scratch pair shared by all instances: each rotation step loads the event's point into it
     * and writes the result back before returning.
     */
    static final float[] a_3 = new float[2];

    /**
     * Left, right, top and bottom edges, set together by the four-float a() and shifted together
     * by a(pX, pY).
     */
    protected float b;
    protected float c;
    protected float d;
    protected float e;
    /**
     * Texture x, y, width and height. When j and k are both zero, no size is stored yet, so the
     * next a(int...) call records the values instead of resizing.
     */
    protected int h;
    protected int i;
    protected int j;
    protected int k;
    /**
     * When true, a change in texture size also rescales the bounds around the current centre.
     */
    protected boolean l;
    protected d m;

    private a p;

    private c_2 q;

    /**
     * Passed as the last two arguments to every pGL.a call.
     */
    private float n = -1.0f;
    private float o = 1.0f;

    /**
     * Angle for the centre-based touch steps e and f, for a(touch, w, h) and for b(GL) and c(GL);
     * 0 skips the turn.
     */
    protected float f = 0.0f;
    /**
     * Angle for touch steps g and h and for d(GL); 0 skips them.
     */
    protected float g = 0.0f;


    public a_2(float pX, float pY, float pWidth, float pHeight) {
        a(pX, pY, pX + pWidth, pY + pHeight);
    }

    /**
     * Maps fractions of the rectangle to absolute coordinates: with left 100 and right 300,
     * localX01 0.25 gives 100 + 200 * 0.25 = 150.
     */
    private void a(org.andengine.input.a.a_2 pTouchEvent, float localX01, float localY10) {
        float x = b(), w = c() - x, y = d(), h = e() - y;

        pTouchEvent.a(x + w * localX01, y + h * localY10);
    }

    /**
     * The angle call sits between a call with the centre and one with its negation, so the order
     * of these three calls sets the pivot.
     */
    private static void a(e pGL, float centerX, float centerY, float rotation) {
        pGL.b(centerX, centerY, 0);
        pGL.b(rotation, 0, 0, 1);
        pGL.b(-centerX, -centerY, 0);
    }

    private void e(org.andengine.input.a.a_2 pTouchEvent) {
        if (f != 0) {
            a_3[0] = pTouchEvent.b();
            a_3[1] = pTouchEvent.c();

            org.andengine.e.h.a.a(a_3, -f, this.h(), this.i());

            pTouchEvent.a(a_3[0], a_3[1]);
        }
    }

    private void f(org.andengine.input.a.a_2 pTouchEvent) {
        if (f != 0) {
            a_3[0] = pTouchEvent.b();
            a_3[1] = pTouchEvent.c();

            org.andengine.e.h.a.b(a_3, f, this.h(), this.i());

            pTouchEvent.a(a_3[0], a_3[1]);
        }
    }

    /**
     * g and h pivot on the half-size point ((c - b)/2, (e - d)/2), not on the centre h(), i() that
     * e and f use.
     */
    private void g(org.andengine.input.a.a_2 pTouchEvent) {
        if (g != 0) {
            a_3[0] = pTouchEvent.b();
            a_3[1] = pTouchEvent.c();

            org.andengine.e.h.a.a(a_3, -g, (c - b) * 0.5f, (e - d) * 0.5f);

            pTouchEvent.a(a_3[0], a_3[1]);
        }
    }

    private void h(org.andengine.input.a.a_2 pTouchEvent) {
        if (g != 0) {
            a_3[0] = pTouchEvent.b();
            a_3[1] = pTouchEvent.c();

            org.andengine.e.h.a.b(a_3, -g, (c - b) * 0.5f, (e - d) * 0.5f);

            pTouchEvent.a(a_3[0], a_3[1]);
        }
    }

    @Override
    public void a() {
    }

    /**
     * Recentring runs last, after both the m and p updates.
     */
    @Override
    public void a(float pSecondsElapsed) {
        if(this.m != null) {
            this.m.a(pSecondsElapsed);
        }

        if(this.p != null) {
            this.p.a(pSecondsElapsed);
        }

        this.m();
    }

    /**
     * Moves the rectangle so its centre lands on (pX, pY) without changing its size: edges 0..100
     * have centre 50, so pX 80 shifts both x edges by 30, to 30..130.
     */
    public void a(float pX, float pY) {
        float dx = pX - h(), dy = pY - i();
        this.b += dx;
        this.c += dx;
        this.d += dy;
        this.e += dy;

    }

    public void a(float pLeft, float pTop, float pRight, float pBottom) {
        this.b = pLeft;
        this.c = pRight;
        this.d = pTop;
        this.e = pBottom;
    }

    /**
     * The first call, with j and k both zero, only stores the values. Later calls act only when
     * width or height differ, so a change of x or y alone is not recorded.
     */
    public void a(int pTextureX, int pTextureY, int pTextureWidth, int pTextureHeight) {
        if(k == 0 && j == 0) {
            this.b(pTextureX, pTextureY, pTextureWidth, pTextureHeight);
        } else {
            if(j != pTextureWidth || k != pTextureHeight) {
                this.a(h, i, j, k, pTextureX, pTextureY, pTextureWidth, pTextureHeight);
            }
        }
    }

    protected void a(int pOldTextureX, int pOldTextureY, int pOldTextureWidth, int pOldTextureHeight, int pNewTextureX, int pNewTextureY, int pNewTextureWidth, int pNewTextureHeight) {
        if(this.l) {
            float oldCenterX = this.h();
            float oldCenterY = this.i();

            // Each side is scaled by new over old texture size and the centre is kept: width 300
            // with texture width 100 becoming 200 gives 600. rh, half the new width, goes on x,
            // and rw, half the new height, goes on y.
            float v = (float)pNewTextureWidth / (float)pOldTextureWidth * this.f();
            float w = (float)pNewTextureHeight / (float)pOldTextureHeight * this.g();
            float rw = w * 0.5f;
            float rh = v * 0.5f;

            a(oldCenterX - rh, oldCenterY - rw, oldCenterX + rh, oldCenterY + rw);
        }

        // The new texture rectangle is stored whether or not l is set.
        h = pNewTextureX;
        i = pNewTextureY;
        j = pNewTextureWidth;
        k = pNewTextureHeight;
    }

    /**
     * Order matters: turn by f about the centre, shift by the negated left and top edges, then
     * turn by g about the half-size point. b(touch) runs h, d and e in the reverse order.
     */
    public void a(org.andengine.input.a.a_2 pTouchEvent) {
        f(pTouchEvent);
        c(pTouchEvent);
        g(pTouchEvent);
    }

    /**
     * x = 120 with texture width 480 gives 0.25 at f 0 and 0.75 at f 180. Other angles go through
     * the rotation helper about half the texture size, where >> 1 halves the int.
     */
    public void a(org.andengine.input.a.a_2 pTouchEvent, int pTextureWidth, int pTextureHeight) {
        float x = pTouchEvent.b(),
                y = pTouchEvent.c();

        float localX01, localY10;
        if(f == 0) {
            localX01 = x / pTextureWidth;
            localY10 = y / pTextureHeight;
        } else if (f == 180) {
            localX01 = 1 - (x / pTextureWidth);
            localY10 = 1 - (y / pTextureHeight);
        } else {
            a_3[0] = x;
            a_3[1] = y;
            org.andengine.e.h.a.a(a_3, f, pTextureWidth >> 1, pTextureHeight >> 1);
            localX01 = a_3[0] / pTextureWidth;
            localY10 = a_3[1] / pTextureHeight;
        }
        this.a(pTouchEvent, localX01, localY10);
    }
    
    public void a(e pGL) {
        if(this.p != null) {
            this.p.a(pGL, this);
        }
    }

    public float b() {
        return this.b;
    }

    protected void b(int pTextureX, int pTextureY, int pTextureWidth, int pTextureHeight) {
        this.h = pTextureX;
        this.i = pTextureY;
        this.j = pTextureWidth;
        this.k = pTextureHeight;
    }

    public void b(org.andengine.input.a.a_2 pTouchEvent) {
        h(pTouchEvent);
        d(pTouchEvent);
        e(pTouchEvent);
    }

    /**
     * Passes left, right, bottom and top in that order, then n and o, and turns about the
     * rectangle's centre.
     */
    public void b(e pGL) {
        pGL.a(b(), c(), e(), d(), n, o);

        if(f != 0) {
            a(pGL, h(), i(), f);
        }
    }

    public float c() {
        return this.c;
    }

    protected void c(org.andengine.input.a.a_2 pTouchEvent) {
        pTouchEvent.b(-b, -d);
    }

    /**
     * Works like b(GL) but in local size, 0 to width and height to 0, with the f turn at the
     * half-size point.
     */
    public void c(e pGL) {
        float w = this.f(), h = this.g();
        pGL.a(0, w, h, 0, n, o);

        if(f != 0) {
            a(pGL, w * 0.5f, h * 0.5f, f);
        }
    }

    public float d() {
        return this.d;
    }

    protected void d(org.andengine.input.a.a_2 pTouchEvent) {
        pTouchEvent.b(b, d);
    }

    /**
     * Works like c(GL) but turns by g instead of f.
     */
    public void d(e pGL) {
        float w = this.f(), h = this.g();
        pGL.a(0, w, h, 0, n, o);

        if(g != 0) {
            a(pGL, w * 0.5f, h * 0.5f, g);
        }
    }

    public float e() {
        return this.e;
    }

    public float f() {
        return this.c - this.b;
    }

    public float g() {
        return this.e - this.d;
    }

    /**
     * The centre is the mean of the edges: left 100 and right 300 give 200.
     */
    public float h() {
        return (this.b + this.c) * 0.5f;
    }

    public float i() {
        return (this.d + this.e) * 0.5f;
    }

    public a j() {
        return this.p;
    }

    public boolean k() {
        return this.p != null;
    }

    public float l() {
        return f;
    }

    /**
     * Does nothing without q; otherwise the first two values of q.A() become the new centre
     * through a(pX, pY).
     */
    public void m() {
        if(this.q != null) {
            float[] center = this.q.A();
            a(center[0], center[1]);
        }
    }
}
