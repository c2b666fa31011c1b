/*
 * Reads and writes strings in the default file of the blankj SPUtils library through one shared
 * instance; get and getString are the same read, and a missing key returns defValue.
 */
package com.syvetor.basis.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * 默认 SharedPreferences 的字符串读写（调试开关等）
 */
public class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public String get(String key, String defValue) {
        return SPUtils.getInstance().getString(key, defValue);
    }

    public String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public void put(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }
}
