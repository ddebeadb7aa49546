package org.andengine.opengl.c.a.a;

import java.util.HashMap;

/**
 * Stand-in for the engine's bitmap texture atlas: keeps which image was loaded at each place
 * until l() clears them. Nothing is uploaded.
 */
public class a {
    private final HashMap<String, String> sources = new HashMap<String, String>();
    public a(org.andengine.opengl.c.e pTextureManager, int pWidth, int pHeight, org.andengine.opengl.c.f pOptions) {
    }

    void put(int pX, int pY, String pSource) {
        sources.put(pX + "," + pY, pSource);
    }

    public String getSource(int pX, int pY) {
        return sources.get(pX + "," + pY);
    }

    /** Clears the images loaded into the atlas. */
    public void l() {
        sources.clear();
    }

    /** Loads the atlas. */
    public void f() {
    }
}
