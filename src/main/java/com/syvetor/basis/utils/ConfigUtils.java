package com.syvetor.basis.utils;

/** Configured ids read from {@link ConfigStore}. */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    public static String getAdPositionId() {
        return ConfigStore.getInstance().getString("ad_position_id", "");
    }
}
