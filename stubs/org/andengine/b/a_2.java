package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Stand-in for the engine: steps on the main looper about 60 times a second, each step with the
 * seconds since the last, running the queued runnables, the camera and the scene; turns the
 * surface's touches into scene touches through the first commit's camera. Nothing is drawn.
 */
public class a_2 {
    private static final long STEP_MILLIS = 16;

    private final org.andengine.b.c.b options;
    private final org.andengine.opengl.c.e textureManager = new org.andengine.opengl.c.e();
    private final org.andengine.a.c.c soundManager = new org.andengine.a.c.c();
    private final org.andengine.opengl.d.e vertexBufferObjectManager = new org.andengine.opengl.d.e();
    private final ArrayList<Runnable> queued = new ArrayList<Runnable>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private org.andengine.c.c.e scene;
    private boolean running;
    private long lastStep;

    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - lastStep) / 1000f);
            lastStep = now;
            if (running) {
                handler.postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public a_2(org.andengine.b.c.b pOptions) {
        options = pOptions;
    }

    /** The texture manager. */
    public org.andengine.opengl.c.e h() {
        return textureManager;
    }

    /** The sound manager. */
    public org.andengine.a.c.c i() {
        return soundManager;
    }

    public org.andengine.opengl.d.e getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    public org.andengine.b.a.a_2 getCamera() {
        return options.getCamera();
    }

    public org.andengine.c.c.e getScene() {
        return scene;
    }

    public void setScene(org.andengine.c.c.e pScene) {
        scene = pScene;
    }

    /** Runs the runnable at the start of the next step. */
    public void runOnUpdateThread(Runnable pRunnable) {
        synchronized (queued) {
            queued.add(pRunnable);
        }
    }

    public void start() {
        if (!running) {
            running = true;
            lastStep = SystemClock.uptimeMillis();
            handler.postDelayed(stepper, STEP_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(stepper);
    }

    void onUpdate(float pSecondsElapsed) {
        Runnable[] runnables;
        synchronized (queued) {
            runnables = queued.toArray(new Runnable[0]);
            queued.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        getCamera().a(pSecondsElapsed);
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
    }

    /** A touch on the surface of the given size, in scene coordinates through the camera. */
    public boolean onTouch(MotionEvent pEvent, int pSurfaceWidth, int pSurfaceHeight) {
        org.andengine.input.a.a_2 touch = new org.andengine.input.a.a_2(pEvent.getActionMasked(), pEvent.getX(), pEvent.getY());
        getCamera().a(touch, pSurfaceWidth, pSurfaceHeight);
        return scene != null && scene.onSceneTouchEvent(touch);
    }
}
