/*
 * Sets up crash reporting through the Bugly CrashReport library and offers thin static wrappers
 * around it. initCrashReport reads the current process name with readProcessFile, builds a user
 * strategy from the caller's device, channel and version data, routes each crash callback to the
 * caller's CrashHandleCallback, and then starts reporting with an app id read from the
 * application's manifest meta-data. The test and post methods pass straight through to
 * CrashReport.
 */
package com.syvetor.bugly;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

public class CrashHelper {
    public static void initCrashReport(final Context context, String channel, String oaid, String phoneInfo, String versionName, String buildVersion, final boolean debug, final CrashHandleCallback callback) {
        try {
            String packageName = context.getPackageName();
            String processName = readProcessFile(android.os.Process.myPid());

            // 设置是否为上报进程
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // Only the process whose name equals the package name uploads reports; if the name
            // could not be read (null), this process uploads as well.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            strategy.setDeviceID(oaid);
            strategy.setDeviceModel(phoneInfo);
            strategy.setAppChannel(channel);
            // The reported version is built by formatting versionName and buildVersion into a
            // decoded pattern.
            strategy.setAppVersion(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),versionName,buildVersion));
            strategy.setAppPackageName(packageName);
            // The override is synchronized, so crash callbacks arriving on several threads reach
            // the caller's callback one at a time.
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    // The callback is dereferenced on every crash, so initCrashReport must be
                    // given a non-null one; its map becomes the return value of
                    // onCrashHandleStart.
                    return callback.onCrashHandle(crashType, errorType, errorMessage, errorStack);
                }
            });
            // 初始化Bugly
            CrashReport.initCrashReport(context, context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(),
                                    PackageManager.GET_META_DATA).metaData.getString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    debug, strategy);
        } catch (Exception e) {
            // Any failure, including a missing meta-data bundle making metaData null, lands here,
            // so reporting is simply not started and no exception reaches the caller.
            e.printStackTrace();
        }
    }


    /**
     * Returns the package's versionName, null when no package info comes back, and an empty string
     * when the package is not found.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo == null ? null : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static void testJavaCrash() {
        CrashReport.testJavaCrash();
    }

    public static void testNativeCrash() {
        CrashReport.testNativeCrash();
    }

    public static void testANRCrash() {
        CrashReport.testANRCrash();
    }

    public static void postCaughtException(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    /**
     * Reads the first line of a per-process file whose path is two decoded parts around the pid
     * and trims it; an empty file or any read error gives null, and an empty first line is
     * returned as "".
     */
    public static String readProcessFile(int pid) {
        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new FileReader(StringDecoder.decode(new byte[]{}, new byte[]{})+ pid + StringDecoder.decode(new byte[]{}, new byte[]{})));
            String str = localBufferedReader.readLine();
            if (!TextUtils.isEmpty(str)) {
                str = str.trim();
            }
            return str;
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        } finally {
            // The reader is closed in finally so it is released on the success path and after an
            // error alike.
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Implemented by callers to answer each crash; the returned map is handed back to CrashReport
     * as the crash handler's result.
     */
    public interface CrashHandleCallback {
        Map<String, String> onCrashHandle(int crashType, String errorName, String errorMessage, String stackTrace);
    }
}
