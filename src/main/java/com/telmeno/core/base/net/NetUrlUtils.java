package com.telmeno.core.base.net;

/** Url building for controllers with their own host. */
public final class NetUrlUtils {

    private NetUrlUtils() {
    }

    /** {@code host/funName/path} */
    public static String buildUrl(String host, String funName, String path) {
        return NetConfig.buildUrl(host, funName, path);
    }
}
