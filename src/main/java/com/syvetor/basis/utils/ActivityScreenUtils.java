package com.syvetor.basis.utils;

import android.app.Activity;
import android.view.WindowManager;

/** Screen setup of a full-screen player page: the screen stays on and the content reaches into the cutout. */
public final class ActivityScreenUtils {
    private ActivityScreenUtils() {
    }

    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersiveUtils.apply(activity);
    }
}
