package org.andengine.opengl.c.c;

/**
 * Stand-in for the engine's texture region: one image of an atlas. A region placed in a plain
 * atlas reports the image loaded last at its place.
 */
public class d implements b {
    protected final String source;
    protected final float height;
    protected float width;
    private final org.andengine.opengl.c.a.a.a atlas;
    private final int atlasX;
    private final int atlasY;

    public d(String pSource, float pWidth, float pHeight, org.andengine.opengl.c.a.a.a pAtlas, int pAtlasX, int pAtlasY) {
        source = pSource;
        width = pWidth;
        height = pHeight;
        atlas = pAtlas;
        atlasX = pAtlasX;
        atlasY = pAtlasY;
    }

    @Override
    public d i() {
        return new d(source, width, height, atlas, atlasX, atlasY);
    }

    public d j() {
        return i();
    }

    public void a(float pWidth) {
        width = pWidth;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public String getSource() {
        return atlas == null ? source : atlas.getSource(atlasX, atlasY);
    }
}
