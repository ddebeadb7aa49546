package org.andengine.a.c;

import android.content.Context;

import java.io.IOException;

/** Stand-in for the engine's sound factory: names the file after the base path, opens none. */
public class b {
    private static String basePath = "";

    public static void a(String pBasePath) {
        basePath = pBasePath;
    }

    public static a_2 a(c pManager, Context pContext, String pName) throws IOException {
        return new a_2(basePath + pName);
    }
}
