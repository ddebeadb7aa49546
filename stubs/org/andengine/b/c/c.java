package org.andengine.b.c;

/** Stand-in for the engine's audio options: a(needs sound), b(needs music). */
public class c {
    private boolean needsSound;
    private boolean needsMusic;

    public c a(boolean pNeedsSound) {
        needsSound = pNeedsSound;
        return this;
    }

    public c b(boolean pNeedsMusic) {
        needsMusic = pNeedsMusic;
        return this;
    }
}
