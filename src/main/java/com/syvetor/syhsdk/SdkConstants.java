/*
 * Build constants for the SDK module: a version code, a debug flag, and an app key, secret and
 * server URL decoded by StringDecoder when the class initializes.
 */
package com.syvetor.syhsdk;

import com.syvetor.vipgift.StringDecoder;

public final class SdkConstants {
    /**
     * A compile-time constant, so the compiler copies its value into the code that uses it.
     */
    public static final int versionCode = 2090000;
    public static final boolean debug = false;
    public static final String appKey = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    public static final String appSecret = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    public static final String serverUrl = StringDecoder.decode(
            new byte[]{}, new byte[]{});
}
