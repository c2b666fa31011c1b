package com.syvetor.drama.notification;

import android.widget.RemoteViews;

import unnamed.AdCallback;

/**
 * The "continue watching" notification's views: which drama they show (title, sub-title and the drama's
 * payload, which the tap and close reports carry) and how they load it.
 */
public abstract class IDramaNotificationRemoteViews extends RemoteViews {
    public String titleText;
    public String subTitleText;
    public String rawPayload;

    public IDramaNotificationRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    /** Binds the drama to go on with; answers whether there is one. */
    public abstract void loadCurrentDrama(AdCallback<Boolean> callback);
}
