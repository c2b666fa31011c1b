package com.syvetor.basis.utils;

/** The server environment that request URLs and bodies are built for (the debug flag). */
public final class EnvUtils {
    private EnvUtils() {
    }

    public static boolean getEnvironment() {
        return AppDebugUtils.isDebug();
    }
}
