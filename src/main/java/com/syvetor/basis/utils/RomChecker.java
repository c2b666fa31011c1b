/*
 * Classifies the device for ad SDK setup: the ROM name is lower-cased and looked up in a fixed
 * vendor list, and emulators count as blocked.
 */
package com.syvetor.basis.utils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 系统 ROM 判断（广告 SDK 配置用）
 */
public class RomChecker {
    /**
     * Fixed-size list returned as-is by getRomList; entries are lower case because the lookup
     * lower-cases the ROM name, so "Xiaomi" matches.
     */
    private static final List<String> ROM_LIST = Arrays.asList("huawei", "honor", "xiaomi", "oppo", "vivo");

    public static List<String> getRomList() {
        return ROM_LIST;
    }

    public static boolean isWhitelistedRom() {
        String name = RomUtils.getRomInfo().getName();
        return name != null && ROM_LIST.contains(name.toLowerCase());
    }

    // 模拟器上不放行
    public static boolean isNotBlocked() {
        return !DeviceUtils.isEmulator();
    }
}
