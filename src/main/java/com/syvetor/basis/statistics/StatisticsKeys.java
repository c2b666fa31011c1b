/*
 * Holds string keys for statistics events as public static final fields, each produced by
 * StringDecoder.decode when the class is initialised. Because the values come from a method call
 * they are not compile-time constants: callers read them at run time instead of having them
 * inlined, and they cannot serve as case labels in a switch.
 */
package com.syvetor.basis.statistics;

import com.syvetor.vipgift.StringDecoder;

/** Keys used for statistics events. */
public class StatisticsKeys {

    /**
     * All 28 fields are filled in declaration order by the static initialiser on the first use of
     * StatisticsKeys, so the first read of any key decodes every one of them; if a decode throws,
     * the class fails to initialise and later uses of it fail too.
     */
    public static final String STAT_KEY_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_16 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_17 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_18 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_19 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_20 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_21 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_22 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_23 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_24 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_25 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_26 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STAT_KEY_27 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * A new key added in the same form adds one more decode to class initialisation.
     */
    public static final String STAT_KEY_28 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
