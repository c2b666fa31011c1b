/*
 * Holds fixed build settings for the com.hh side: an integer version code, a debug switch set to
 * false, and three strings that StringDecoder produces once when the class loads.
 */
package com.hh.config;

import com.syvetor.vipgift.StringDecoder;

public final class AppConfig {
    public static final int versionCode = 2020000;
    public static final boolean debugEnabled = false;
    public static final String hostName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String pathPrefix = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String appKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
