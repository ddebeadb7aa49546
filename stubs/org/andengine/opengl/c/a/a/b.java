package org.andengine.opengl.c.a.a;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the engine's region factory: reads each PNG's width and height from its header in
 * the assets, after the base path.
 */
public class b {
    private static String basePath = "";

    public static void a(String pBasePath) {
        basePath = pBasePath;
    }

    public static org.andengine.opengl.c.c.d a(c pAtlas, Context pContext, String pName) {
        int[] size = size(pContext, pName);
        return new org.andengine.opengl.c.c.d(basePath + pName, size[0], size[1], null, 0, 0);
    }

    public static org.andengine.opengl.c.c.f a(c pAtlas, Context pContext, String pName, int pColumns, int pRows) {
        int[] size = size(pContext, pName);
        return new org.andengine.opengl.c.c.f(basePath + pName, size[0], size[1], pColumns, pRows);
    }

    public static org.andengine.opengl.c.c.d a(a pAtlas, Context pContext, String pName, int pX, int pY) {
        int[] size = size(pContext, pName);
        pAtlas.put(pX, pY, basePath + pName);
        return new org.andengine.opengl.c.c.d(basePath + pName, size[0], size[1], pAtlas, pX, pY);
    }

    private static int[] size(Context pContext, String pName) {
        try (InputStream in = pContext.getAssets().open(basePath + pName)) {
            DataInputStream data = new DataInputStream(in);
            // The PNG signature (8) and the IHDR length and type (8) come before width and height.
            data.skipBytes(16);
            return new int[] {data.readInt(), data.readInt()};
        } catch (IOException e) {
            throw new IllegalArgumentException("No image " + basePath + pName, e);
        }
    }
}
