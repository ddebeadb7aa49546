package com.mobvectors.filler;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Mobvectors banner: a view the game adds to its banner container; it shows nothing. */
public class MobvectorsLayout extends FrameLayout {
    public MobvectorsLayout(Context pContext, String pAppId) {
        super(pContext);
    }
}
