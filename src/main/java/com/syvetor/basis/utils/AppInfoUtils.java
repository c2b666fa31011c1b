package com.syvetor.basis.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import unnamed.AppUtils2;

/**
 * The basis layer's name for the app and package helpers of {@link AppUtils2} (same members:
 * version code and name, launch, install), plus the APK check.
 */
public class AppInfoUtils extends AppUtils2 {

    public static boolean openApp(Context context, String packageName) {
        return launchApp(context, packageName);
    }

    /** True when the file at apkPath is an APK that the package manager can read. */
    public static boolean isValidApk(Context context, String apkPath) {
        if (context == null || apkPath == null) {
            return false;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info != null;
    }
}
