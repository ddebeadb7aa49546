package org.andengine.opengl.c.c;

/** Stand-in for the engine's tiled texture region: an image split by columns and rows. */
public class f extends d implements c {
    private final int columns;
    private final int rows;

    /**
     * Unlike the engine's tiled region, keeps no current tile index; every frame reports one equal
     * size.
     */
    public f(String pSource, float pWidth, float pHeight, int pColumns, int pRows) {
        super(pSource, pWidth, pHeight, null, 0, 0);
        columns = pColumns;
        rows = pRows;
    }

    @Override
    public f i() {
        return k();
    }

    public f k() {
        return new f(source, width, height, columns, rows);
    }

    @Override
    public float getWidth() {
        return width / columns;
    }

    @Override
    public float getHeight() {
        return height / rows;
    }

    @Override
    public int getTileCount() {
        return columns * rows;
    }
}
