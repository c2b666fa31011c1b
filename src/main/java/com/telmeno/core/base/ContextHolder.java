package com.telmeno.core.base;

import android.app.Application;
import android.content.Context;

/** Holds the application for code that has no context of its own. */
public final class ContextHolder {

    private static Application application;

    private ContextHolder() {
    }

    public static void init(Context context) {
        if (context != null) {
            application = (Application) context.getApplicationContext();
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
