/*
 * Holds the account module's constants: a debug switch that is off, a numeric version code and
 * three string keys that StringDecoder produces once, when the class initializes.
 */
package com.syvetor.account;

import com.syvetor.vipgift.StringDecoder;

/**
 * @description：账号module配置类
 */
public final class AccountConfig {

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 3020000;

    public static final String CONFIG_KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_KEY_2 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String CONFIG_KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
