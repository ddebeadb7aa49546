package org.andengine.opengl.c.a.a;

/** Stand-in for the engine's buildable atlas: the builder packs regions where it likes. */
public class c extends a {
    public c(org.andengine.opengl.c.e pTextureManager, int pWidth, int pHeight, org.andengine.opengl.c.f pOptions) {
        super(pTextureManager, pWidth, pHeight, pOptions);
    }

    /** Packs the regions added so far. */
    public void a(org.andengine.opengl.c.a.b.a.a pBuilder) throws org.andengine.opengl.c.a.b.a.f {
    }
}
