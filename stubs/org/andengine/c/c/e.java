package org.andengine.c.c;

import java.util.ArrayList;

import org.andengine.c.a_2;

/**
 * Stand-in for the engine's scene: an entity with update handlers, touch areas, a touch listener
 * and an optional child scene that, once set, is stepped with it and takes every touch alone.
 */
public class e extends a_2 {
    private final ArrayList<org.andengine.b.b.c> updateHandlers = new ArrayList<org.andengine.b.b.c>();
    private final ArrayList<d> touchAreas = new ArrayList<d>();
    private c touchListener;
    private e childScene;
    private boolean backgroundEnabled = true;
    private boolean touchAreaBinding;

    public void a(boolean pBackgroundEnabled) {
        backgroundEnabled = pBackgroundEnabled;
    }

    public void c(boolean pTouchAreaBindingOnActionDown) {
        touchAreaBinding = pTouchAreaBindingOnActionDown;
    }

    public void a(org.andengine.b.b.c pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    public void b(org.andengine.b.b.c pUpdateHandler) {
        updateHandlers.remove(pUpdateHandler);
    }

    public void a(d pTouchArea) {
        touchAreas.add(pTouchArea);
    }

    public void a(c pTouchListener) {
        touchListener = pTouchListener;
    }

    public void a(e pChildScene) {
        childScene = pChildScene;
    }

    /** Whether a child scene is set. */
    public boolean b() {
        return childScene != null;
    }

    public e getChildScene() {
        return childScene;
    }

    /** Clears the child scene. */
    public void d() {
        childScene = null;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        for (org.andengine.b.b.c handler : updateHandlers.toArray(new org.andengine.b.b.c[0])) {
            handler.a(pSecondsElapsed);
        }
        super.onUpdate(pSecondsElapsed);
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    /** A touch in scene coordinates: the child scene alone, else the areas top-most first, then the listener. */
    public boolean onSceneTouchEvent(org.andengine.input.a.a_2 pTouchEvent) {
        if (childScene != null) {
            return childScene.onSceneTouchEvent(pTouchEvent);
        }
        float x = pTouchEvent.b(), y = pTouchEvent.c();
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            d area = touchAreas.get(i);
            if (area.a(x, y) && area.a(pTouchEvent, x - ((a_2) area).getSceneX(), y - ((a_2) area).getSceneY())) {
                return true;
            }
        }
        return touchListener != null && touchListener.a(this, pTouchEvent);
    }
}
