package com.syvetor.basis.utils;

/** App-wide switches read from {@link ConfigStore}. */
public final class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    private GlobalConfig() {
    }

    /** Whether ads may be loaded ahead of their show. */
    public boolean isPreloadEnabled() {
        return ConfigStore.getInstance().getBoolean("preload_enabled", false);
    }
}
