/*
 * A Runnable that fetches a remote icon with Glide as a bitmap, writes it into the notification's
 * RemoteViews, then posts the notification. Success and failure both end in show(), so a failed
 * load still posts the notification, just without its image.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Loads a custom notification's icon, puts it into the notification's view, then shows the notification;
 * if the icon can't be loaded, the notification is shown without it.
 */
public class IconLoadTask implements Runnable {
    private final Context context;
    private final String iconUrl;
    private final NotificationManager manager;
    private final int notificationId;
    private final Notification notification;
    private final RemoteViews customView;
    private final int iconViewId;

    public IconLoadTask(NotificationHelper2 helper, Context context, String iconUrl, NotificationManager manager,
                        int notificationId, Notification notification, RemoteViews customView, int iconViewId) {
        // Keeps the application context, so the Glide request is tied to the app rather than to an
        // activity's lifecycle.
        this.context = context.getApplicationContext();
        this.iconUrl = iconUrl;
        this.manager = manager;
        this.notificationId = notificationId;
        this.notification = notification;
        this.customView = customView;
        this.iconViewId = iconViewId;
    }

    @Override
    public void run() {
        // Glide's into() must be called on the main thread, so run() belongs there.
        Glide.with(context).asBitmap().load(iconUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap is set before show(), so the first post already carries the icon.
                customView.setImageViewBitmap(iconViewId, resource);
                show();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                show();
            }

            // There is nothing to reset on clear; the target owns no view.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void show() {
        // With a null manager, nothing is posted and nothing is reported to the push tracking.
        if (manager != null) {
            manager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(manager, notificationId, notification);
        }
    }
}
