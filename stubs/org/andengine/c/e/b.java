package org.andengine.c.e;

/**
 * Stand-in for the engine's animation listener: a(sprite, loops) at the start, a(sprite, old,
 * new) on each frame change, b(sprite, loops left, loops) at the end of a loop, a(sprite) at the
 * end of the run.
 */
public interface b {
    void a(a_2 pSprite);

    void a(a_2 pSprite, int pLoopCount);

    void a(a_2 pSprite, int pOldFrame, int pNewFrame);

    void b(a_2 pSprite, int pRemainingLoops, int pLoopCount);
}
