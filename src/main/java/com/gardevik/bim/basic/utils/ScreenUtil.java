/*
 * Keeps display width, height and density in static fields, which MainApplication.onCreate fills
 * by calling init.
 */
package com.gardevik.bim.basic.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density, set once from the display metrics when the app starts.
 */
public class ScreenUtil {
    /**
     * These are zero until init runs, and only init writes them, so they keep the metrics from
     * that single call.
     */
    public static int widthPixels;
    public static int heightPixels;
    public static float density;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        density = metrics.density;
    }
}
