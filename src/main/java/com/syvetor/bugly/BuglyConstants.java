/*
 * Holds shared constants: three string keys decoded once when the class loads, a debug flag fixed
 * to false, and a numeric version code.
 */
package com.syvetor.bugly;

import com.syvetor.vipgift.StringDecoder;

public final class BuglyConstants {
    public static final String STRING_KEY_A =StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STRING_KEY_B = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STRING_KEY_C = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final boolean DEBUG = false;
    public static final int BUGLY_VERSION_CODE = 1000200;
}
