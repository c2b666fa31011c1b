/*
 * Reads versionName for the context's own package; the context must be non-null. A failed lookup
 * gives an empty string.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The running app's version name. */
public final class AppVersion {
    private AppVersion() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
