package com.syvetor.basis.utils;

/** Notification look of the app, read from {@link ConfigStore}. */
public final class AppSettings {
    private AppSettings() {
    }

    /** True: the coloured small icon; false: the white one. */
    public static boolean isIconColored() {
        return ConfigStore.getInstance().getBoolean("icon_colored", false);
    }

    /** Push display type; 5 keeps the notification ongoing. */
    public static int getPushType() {
        return ConfigStore.getInstance().getInt("push_type", 0);
    }
}
