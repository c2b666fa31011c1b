package com.syvetor.basis.utils;

/**
 * SpUtils 的另一个名字：同一份默认 SharedPreferences
 */
public class PreferenceUtils extends SpUtils {
}
