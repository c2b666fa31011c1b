/*
 * Returns the default display's width in pixels for an activity, read fresh from its WindowManager
 * on each call.
 */
package com.syvetor.basis.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class WindowUtils {

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
