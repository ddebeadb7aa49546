package org.andengine.c;

import java.util.ArrayList;

import org.andengine.c.a.f;

/**
 * Stand-in for the engine's entity: position, size, scale and its centre, alpha, colour, blend
 * function, visibility, children and parent, and the modifiers that change them over time. Nothing
 * is drawn.
 */
public class a_2 implements c_2 {
    protected float x;
    protected float y;
    protected float width;
    protected float height;
    protected float scaleX = 1;
    protected float scaleY = 1;
    protected float scaleCenterY;
    protected float alpha = 1;
    protected final float[] color = {1, 1, 1};
    protected int blendSource;
    protected int blendDestination;
    protected boolean visible = true;
    protected a_2 parent;
    protected final ArrayList<a_2> children = new ArrayList<a_2>();
    protected final ArrayList<f> modifiers = new ArrayList<f>();

    public a_2() {
    }

    public a_2(float pX, float pY) {
        x = pX;
        y = pY;
    }

    public void a_(float pX, float pY) {
        x = pX;
        y = pY;
    }

    public float d_() {
        return x;
    }

    public float u() {
        return y;
    }

    public float t() {
        return width;
    }

    public float J() {
        return height;
    }

    public void b(boolean pVisible) {
        visible = pVisible;
    }

    public boolean c_() {
        return visible;
    }

    public void c(float pScale) {
        scaleX = pScale;
        scaleY = pScale;
    }

    public void b(float pScaleX, float pScaleY) {
        scaleX = pScaleX;
        scaleY = pScaleY;
    }

    public float v() {
        return scaleX;
    }

    public float w() {
        return scaleY;
    }

    public void d(float pScaleCenterY) {
        scaleCenterY = pScaleCenterY;
    }

    public void e(float pAlpha) {
        alpha = pAlpha;
    }

    public void a(float pRed, float pGreen, float pBlue) {
        color[0] = pRed;
        color[1] = pGreen;
        color[2] = pBlue;
    }

    public void b(int pSource, int pDestination) {
        blendSource = pSource;
        blendDestination = pDestination;
    }

    /**
     * In this stub a child that already has a parent is moved here from it, whereas the engine
     * throws.
     */
    public void b(a_2 pChild) {
        if (pChild.parent != null) {
            pChild.parent.children.remove(pChild);
        }
        pChild.parent = this;
        children.add(pChild);
    }

    /** Detaches this entity from its parent. */
    public void y() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    public a_2 e(int pIndex) {
        return children.get(pIndex);
    }

    public a_2 getParent() {
        return parent;
    }

    public int getChildCount() {
        return children.size();
    }

    public void a(f pModifier) {
        modifiers.add(pModifier);
    }

    /** Clears the entity's modifiers. */
    public void z() {
        modifiers.clear();
    }

    /**
     * Scene coordinates here only add up the parents' positions and leave out scale, which the
     * engine's transformation applies, so the bounds test and centre below ignore scale too.
     */
    public float getSceneX() {
        return parent == null ? x : parent.getSceneX() + x;
    }

    public float getSceneY() {
        return parent == null ? y : parent.getSceneY() + y;
    }

    /** Whether the scene point lies inside the entity's bounds. */
    public boolean a(float pSceneX, float pSceneY) {
        float left = getSceneX(), top = getSceneY();
        return pSceneX >= left && pSceneX < left + width && pSceneY >= top && pSceneY < top + height;
    }

    @Override
    public float[] A() {
        return new float[] {getSceneX() + width * 0.5f, getSceneY() + height * 0.5f};
    }

    /** One engine step: modifiers first, then the entity's own update, then its children. */
    public void onUpdate(float pSecondsElapsed) {
        // Modifiers and children run here even when a subclass overrides onManagedUpdate without
        // calling it; in the engine they run inside that method.
        for (f modifier : modifiers.toArray(new f[0])) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished() && modifier.isAutoUnregister()) {
                modifiers.remove(modifier);
            }
        }
        onManagedUpdate(pSecondsElapsed);
        for (a_2 child : children.toArray(new a_2[0])) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
    }
}
