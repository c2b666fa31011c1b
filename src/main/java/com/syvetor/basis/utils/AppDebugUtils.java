package com.syvetor.basis.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.telmeno.core.contentsdk.base.ClientParams;

/**
 * Debug state of the app: a debuggable build talks to the test server and logs.
 * The request helpers pass this one flag under several names (env, config, secret, sign key, key).
 */
public final class AppDebugUtils {
    private AppDebugUtils() {
    }

    public static boolean isDebug() {
        Context context = AppContext.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean getEnv() {
        return isDebug();
    }

    public static boolean getConfig() {
        return isDebug();
    }

    public static boolean getSecret() {
        return isDebug();
    }

    public static boolean getSignKey() {
        return isDebug();
    }

    public static boolean getKey() {
        return isDebug();
    }

    /** The client parameters this app hands the content SDK: its package name; the platform keys come from the key store. */
    public static ClientParams getModule() {
        Context context = AppContext.getContext();
        return ClientParams.newBuilder().setPackageName(context == null ? null : context.getPackageName()).build();
    }
}
