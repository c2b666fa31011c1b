/*
 * Builds and posts the update-download notification under one fixed id. Each progress call
 * replaces the previous notification, the completion call replaces it with a tap-to-install one,
 * and an error removes it. Every notification comes from builder, which on API 26 and up first
 * registers the low-importance channel. The tap uses UpdateHandler.installIntent, so it opens the
 * installer the same way a direct install does.
 */
package com.syvetor.basis.net.download.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.io.File;

import unnamed.UpdateInfo;

/** The notification of the app update's download: progress while it runs, a tap to install when done. */
public class NotificationInstallCreator {
    public static final String CHANNEL_ID = "app_update";
    /**
     * Shared by notify and onError; cancel only reaches notifications that were posted under this
     * same id.
     */
    public static final int NOTIFICATION_ID = 1009;

    private Notification.Builder builder(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Re-creating an existing channel id does not fail, so this runs on every build.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            return new Notification.Builder(context, CHANNEL_ID);
        }
        return new Notification.Builder(context);
    }

    public void onProgress(Context context, UpdateInfo info, long current, long total) {
        // Worked example: current 512 and total 2048 give 25. A total of 0 or less gives 0 and an
        // indeterminate bar. The product is taken in long before the cast.
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        Notification notification = builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(info.getVersion())
                .setProgress(100, percent, total <= 0)
                .setOngoing(true)
                .build();
        notify(context, notification);
    }

    public void onComplete(Context context, UpdateInfo info, File file) {
        PendingIntent install = PendingIntent.getActivity(context, 0, UpdateHandler.installIntent(context, file),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(info.getVersion())
                .setContentIntent(install)
                .setAutoCancel(true)
                .build();
        notify(context, notification);
    }

    public void onError(Context context, UpdateInfo info, Throwable error) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    private void notify(Context context, Notification notification) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }
}
