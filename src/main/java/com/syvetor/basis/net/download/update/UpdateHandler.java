/*
 * Turns a finished APK file into an ACTION_VIEW intent for the system installer and starts it.
 * installIntent is shared with the completion notification.
 */
package com.syvetor.basis.net.download.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.UpdateInfo;

/** What is done with a finished download: an APK is handed to the system installer. */
public class UpdateHandler {
    public static final String APK_TYPE = "application/vnd.android.package-archive";

    public void onDownloaded(Context context, UpdateInfo info, File file) {
        context.startActivity(installIntent(context, file));
    }

    static Intent installIntent(Context context, File file) {
        // From API 24 a file URI may not leave the app, so the file goes through the FileProvider
        // authority named package plus .fileprovider. The read-grant flag lets the installer open
        // it.
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, APK_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
