package org.andengine.c.e;

/**
 * Stand-in for the engine's animated tiled sprite: shows one frame of its tiled region and can
 * step through frames, telling its listener.
 */
public class a_2 extends e {
    private final org.andengine.opengl.c.c.c tiledRegion;
    private int currentFrame;
    private boolean running;
    private long[] durations;
    private int[] frames;
    private int step;
    private float stepTime;
    private int loopCount;
    private int remainingLoops;
    private b listener;

    public a_2(float pX, float pY, org.andengine.opengl.c.c.c pRegion, org.andengine.opengl.d.e pManager) {
        this(pX, pY, pRegion.getWidth(), pRegion.getHeight(), pRegion, pManager);
    }

    public a_2(float pX, float pY, float pWidth, float pHeight, org.andengine.opengl.c.c.c pRegion, org.andengine.opengl.d.e pManager) {
        super(pX, pY, pWidth, pHeight, pRegion, pManager);
        tiledRegion = pRegion;
    }

    /** Shows the given frame. */
    public void g(int pFrame) {
        currentFrame = pFrame;
    }

    /** The frame shown. */
    public int V() {
        return currentFrame;
    }

    /** Whether an animation runs. */
    public boolean N() {
        return running;
    }

    /** Stops the animation at the given frame; the listener hears nothing more. */
    public void f(int pFrame) {
        running = false;
        currentFrame = pFrame;
    }

    /** Runs through every frame, each for the given milliseconds, for ever. */
    public void a(long pFrameDuration) {
        a(pFrameDuration, true, null);
    }

    /** Runs through every frame once, or for ever, each for the given milliseconds. */
    public void a(long pFrameDuration, boolean pLoop, b pListener) {
        int count = tiledRegion.getTileCount();
        long[] each = new long[count];
        int[] all = new int[count];
        for (int i = 0; i < count; i++) {
            each[i] = pFrameDuration;
            all[i] = i;
        }
        a(each, all, pLoop ? -1 : 0, pListener);
    }

    /** Shows the frames for their milliseconds, repeated loop count times after the first run (-1 for ever). */
    public void a(long[] pDurations, int[] pFrames, int pLoopCount, b pListener) {
        durations = pDurations;
        frames = pFrames;
        loopCount = pLoopCount;
        remainingLoops = pLoopCount;
        listener = pListener;
        step = 0;
        stepTime = 0;
        running = true;
        if (listener != null) {
            listener.a(this, pLoopCount);
        }
        showFrame(frames[0]);
    }

    private void showFrame(int pFrame) {
        int old = currentFrame;
        currentFrame = pFrame;
        if (listener != null && old != pFrame) {
            listener.a(this, old, pFrame);
        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        stepTime += pSecondsElapsed * 1000;
        while (running && stepTime >= durations[step]) {
            stepTime -= durations[step];
            step++;
            if (step == frames.length) {
                if (remainingLoops == 0) {
                    running = false;
                    if (listener != null) {
                        listener.a(this);
                    }
                    return;
                }
                if (remainingLoops > 0) {
                    remainingLoops--;
                }
                if (listener != null) {
                    listener.b(this, remainingLoops, loopCount);
                }
                step = 0;
            }
            showFrame(frames[step]);
        }
    }
}
