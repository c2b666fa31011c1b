/*
 * Converts between dp and pixels and reports screen height from one shared DisplayMetrics. Each dp
 * alias goes through dp2px and each px alias through px2dip, so they all round the same way.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** dp/px conversion and screen size from the display metrics given to {@link #init}. */
public final class DensityUtils {
    /**
     * Starts as the system resources' metrics so conversions work before init runs; init replaces
     * it with the metrics of the given context's resources.
     */
    private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    private DensityUtils() {
    }

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int px2dip(float px) {
        return (int) (px / metrics.density + 0.5f);
    }

    public static int pxToDp(float px) {
        return px2dip(px);
    }

    public static int pixelsToDip(float px) {
        return px2dip(px);
    }

    public static int screenHeight() {
        return metrics.heightPixels;
    }
}
