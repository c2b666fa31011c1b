/*
 * Keeps the Application passed to init in one static field; get, getApplication, getInstance and
 * getContext all return it, so each gives null until init has run. The other helpers are static
 * checks and launches on a Context: device id, network state, installed packages, resolvable URIs,
 * opening a downloaded APK, and a share chooser. Each gives an empty or false answer, or does
 * nothing, when its context is null.
 */
package com.syvetor.basis.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Holds the running Application (handed over by MainApplication.onCreate) and the small app-wide
 * checks that need only a Context.
 */
public final class AppContext {
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static Application application;

    private AppContext() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getInstance() {
        return application;
    }

    public static Application getContext() {
        return application;
    }

    public static String getDeviceId() {
        if (application == null) {
            return "";
        }
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, so callers always get a string, empty when there is neither an
        // application nor an id.
        return id == null ? "" : id;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service and no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isWxInstalled(Context context) {
        return isInstalled(context, WX_PACKAGE);
    }

    public static boolean isAlipayInstalled() {
        return isInstalled(application, ALIPAY_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // The package info is only looked up; a NameNotFoundException is the not-installed
            // answer. On API 30 and up, the answer also depends on the package being visible to
            // this app.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean canResolveUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the installer for an APK that the download manager has finished. */
    public static void handleDownloadedFile(String path, Context context) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Accepts a plain path or a file URI, whose path part is used. A missing file ends the
        // call quietly.
        File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
        if (!file.exists()) {
            return;
        }
        // The file must lie under a path that the .fileprovider authority exposes; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void share(String url, String title) {
        if (application == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // With the title News, the text is News, a newline, then the url. An empty or null title
        // sends the url alone.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + "\n" + url);
        Intent chooser = Intent.createChooser(intent, title);
        // Needed because the chooser is started from the Application, not from an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(chooser);
    }
}
