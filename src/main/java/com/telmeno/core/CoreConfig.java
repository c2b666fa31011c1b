/*
 * Supplies static build settings for the core package: an integer version code, a debug flag that
 * is off, and three decoded strings fixed at class initialization.
 */
package com.telmeno.core;

import com.syvetor.vipgift.StringDecoder;

public final class CoreConfig {
    public static final int versionCode = 24005;
    public static final boolean debugEnabled = false;
    public static final String hostName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathPrefix = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String appKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
