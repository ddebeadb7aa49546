package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Chartboost ad service: shows nothing and keeps what the game asked of it, for a
 * run to read.
 */
public class Chartboost {
    /** The calls made, oldest first, as "name:argument". */
    public static final List<String> calls = new ArrayList<String>();

    public static void onStart(Activity pActivity) {
        calls.add("onStart:" + pActivity.getClass().getSimpleName());
    }

    public static void onStop(Activity pActivity) {
        calls.add("onStop:" + pActivity.getClass().getSimpleName());
    }

    public static void cacheInterstitial(String pLocation) {
        calls.add("cacheInterstitial:" + pLocation);
    }

    public static void showMoreApps(String pLocation) {
        calls.add("showMoreApps:" + pLocation);
    }
}
