package org.andengine.a.c;

/**
 * Stand-in for the engine's sound, also used for music: play, pause and stop change whether it
 * plays. Sound is a device: nothing is decoded or heard.
 */
public class a_2 {
    private final String file;
    private boolean playing;

    public a_2(String pFile) {
        file = pFile;
    }

    /** Plays. */
    public void d() {
        playing = true;
    }

    /** Pauses. */
    public void e() {
        playing = false;
    }

    /** Stops. */
    public void f() {
        playing = false;
    }

    /** Whether it plays. */
    public boolean i() {
        return playing;
    }
}
