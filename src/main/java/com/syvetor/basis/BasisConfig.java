/*
 * Holds the basis module's constants: a debug switch that is off, a numeric version code and ten
 * string keys, each produced by StringDecoder during class initialization, so every later read
 * returns the same stored value.
 */
package com.syvetor.basis;

import com.syvetor.vipgift.StringDecoder;

/**
 * @description：基础module配置类
 */
public final class BasisConfig {

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 3050003;

    /**
     * The int and boolean above are compile-time constants, but these keys are computed, so a
     * failure inside decode surfaces as an initialization error on first use of any key.
     */
    public static final String CONFIG_KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_2 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String CONFIG_KEY_3 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String CONFIG_KEY_4 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String CONFIG_KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_6 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String CONFIG_KEY_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_8 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String CONFIG_KEY_9 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String CONFIG_KEY_10 = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
