package org.andengine.b.c;

/** Stand-in for the engine's options: full screen, orientation, resolution policy and camera. */
public class b {
    private final boolean fullscreen;
    private final e orientation;
    private final org.andengine.b.c.a.b policy;
    private final org.andengine.b.a.a_2 camera;
    private final c audioOptions = new c();

    public b(boolean pFullscreen, e pOrientation, org.andengine.b.c.a.b pPolicy, org.andengine.b.a.a_2 pCamera) {
        fullscreen = pFullscreen;
        orientation = pOrientation;
        policy = pPolicy;
        camera = pCamera;
    }

    public org.andengine.b.a.a_2 getCamera() {
        return camera;
    }

    /** The audio options. */
    public c d() {
        return audioOptions;
    }
}
