/*
 * Posts and refreshes one tagged notification whose custom remote views show a drama, in a silent
 * variant on the primary channel or a sound variant on the secondary channel. Public entry points
 * hand a callback object built with this instance to DataCenter.dramaSourceType, and the
 * onCheckResult methods lead to the active, sound and silent show paths. A show runs
 * initNotification once to register the receiver, build the shared Notification.Builder and remote
 * views and create both channels. It then loads drama data into the views and posts only on a true
 * result. The builder and views are reused across calls, and the views are rebuilt once the post
 * count passes MAX_REBUILD_COUNT.
 */
package com.syvetor.drama.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.NotificationUtils;
import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.util.UserGroupTestManager;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import kotlin.Unit;

import unnamed.AdCallback;
import unnamed.ChannelConfig;
import unnamed.AdConfigConstants;
import unnamed.NotificationHelper2;
import unnamed.PushEventReporter;

public class DramaNotificationManagement {

    /**
     * Counts true load results with the current views, and one show can add two because the cover
     * load reports again. When a show finds it above MAX_REBUILD_COUNT, which first happens at 11,
     * the views are replaced and the count resets to 0.
     */
    private int rebuildCount;
    /**
     * Built once in initNotification and then reused, so sound and vibration set by one show path
     * stay in place until the other path overwrites them.
     */
    private Notification.Builder builder;
    private static final int MAX_REBUILD_COUNT = 10;
    private static final String CHANNEL_ID_PRIMARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CHANNEL_ID_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CHANNEL_ID_FALLBACK = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CHANNEL_ID_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_NOTIFICATION_CLICK = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String NOTIFICATION_TAG = AdConfigConstants.configValue43;
    /**
     * Parses the tag as a decimal integer and adds 100000, so a tag of "7" gives id 100007. A tag
     * that is not numeric throws NumberFormatException during class initialization.
     */
    static final int NOTIFICATION_ID = Integer.parseInt(NOTIFICATION_TAG) + 100000;
    /**
     * Channel used by the silent path, which initNotification creates with (true, true); the
     * secondary below is used by the sound path and created with (true, false).
     */
    private final ChannelConfig primaryReceiverInfo = new ChannelConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    private final ChannelConfig secondaryReceiverInfo = new ChannelConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static String encodedValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Null until initNotification builds it; the receiver reads it through getRemoteViews to
     * report the shown texts.
     */
    private IDramaNotificationRemoteViews remoteViews;

    private DramaNotificationManagement() {
    }

    private static volatile DramaNotificationManagement instance;

    private boolean receiverRegistered = false;

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * other threads once it passes the outer check.
     */
    public static DramaNotificationManagement getInstance() {
        if (instance == null) {
            synchronized (DramaNotificationManagement.class) {
                if (instance == null) {
                    instance = new DramaNotificationManagement();
                }
            }
        }
        return instance;
    }


    /**
     * The feature flag gates everything, receiver registration included. initNotification must run
     * before the rebuild check, because buildRemoteViews writes into builder, which is null before
     * the first init.
     */
    private void showNotificationWithVibrate() {
        if (!ConfigManager.getInstance().isFeatureEnabled()) return;
        
        // 静默通知，不发出声音和震动
        initNotification();
        if (rebuildCount > MAX_REBUILD_COUNT) {
            remoteViews = null;
            rebuildCount = 0;
            buildRemoteViews();
        }
        loadRemoteViews(new AdCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // A false result, meaning no drama could be bound, posts nothing and leaves the
                // count unchanged.
                if (!result) return;
                rebuildCount++;
                builder.setVibrate(new long[]{});
                builder.setSound(null);
                builder.setWhen(System.currentTimeMillis());
                builder.setShowWhen(true);
                // The fixed tag and id make every post replace the previous notification from
                // either path instead of stacking; this path passes false, true where the sound
                // path passes true, false.
                NotificationHelper2.getInstance(AppContext.getContext()).notifyWithTag(NOTIFICATION_TAG, NOTIFICATION_ID, primaryReceiverInfo, builder, false, true);
            }
        });
    }

    private void buildRemoteViews() {
        remoteViews = new DramaNotificationRemoteViews(AppContext.getContext());
        // Lock-screen visibility exists only from API 21; private visibility hides the content on
        // a secure lock screen.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        builder.setContent(remoteViews);
    }

    /**
     * Does nothing while no views exist, so the callback never fires and no notification is
     * posted.
     */
    private void loadRemoteViews(AdCallback<Boolean> callback) {
        if (remoteViews != null) {
            remoteViews.loadCurrentDrama(callback);
        }
    }

    public void onDataChangedA() {
        DataCenter.Companion.getInstance().dramaSourceType(new DataChangedACallback(this));
    }
    
    /**
     * Result 2 is ignored. It re-posts only while the notification is still showing, so it
     * refreshes an existing one without bringing back one the user has removed.
     */
    private Unit onUserGroupResultActive(Integer result) {
        if (result == 2) return null;
        if (!UserGroupTestManager.Companion.getInstance().isOaidGroup() && hasActiveNotification()) {
            showNotificationWithVibrate();
        }
        return null;
    }

    public void refreshOnDataReady() {
        DataCenter.Companion.getInstance().dramaSourceType(RefreshCallback.INSTANCE);
    }

    /**
     * Scans this app's active notifications for the fixed tag and id. From Android O it also
     * requires the primary or fallback channel, while earlier releases have no channels, so tag
     * and id decide alone.
     */
    private static boolean hasActiveNotification() {
        NotificationManager notificationManager = (NotificationManager) AppContext.getContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();

        for (StatusBarNotification sbn : activeNotifications) {
            boolean matches = TextUtils.equals(sbn.getTag(), NOTIFICATION_TAG) && sbn.getId() == NOTIFICATION_ID;
            
            boolean channelMatches;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelMatches = TextUtils.equals(sbn.getNotification().getChannelId(), CHANNEL_ID_PRIMARY) || 
                          TextUtils.equals(sbn.getNotification().getChannelId(), CHANNEL_ID_FALLBACK);
            } else {
                channelMatches = true;
            }

            if (matches && channelMatches) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the active variant, this shows the silent notification whether or not one is already
     * displayed.
     */
    private Unit onUserGroupResultSilent(Integer result) {
        if (result == 2) return null;
        if (!UserGroupTestManager.Companion.getInstance().isOaidGroup()) {
            showNotificationWithVibrate();
        }
        return null;
    }

    private Unit onUserGroupResultWithSound(Integer result) {
        if (result == 2) return null;
        if (!UserGroupTestManager.Companion.getInstance().isOaidGroup()) {
            showNotificationWithSound();
        }
        return null;
    }

    /**
     * Static so it needs no instance; it removes the notification by its fixed tag and id.
     */
    static Unit onUserGroupResultCancel(Integer result) {
        if (result == 2) return null;
        if (!UserGroupTestManager.Companion.getInstance().isOaidGroup()) {
            NotificationHelper2.getInstance(AppContext.getContext()).cancel(NOTIFICATION_TAG, NOTIFICATION_ID);
        }
        return null;
    }

    public void onDataChangedB() {
        DataCenter.Companion.getInstance().dramaSourceType(new DataChangedBCallback(this));
    }

    public void onDataChangedC() {
        DataCenter.Companion.getInstance().dramaSourceType(new DataChangedCCallback(this));
    }

    /**
     * Same flow as the silent path, but it uses the default notification sound and the secondary
     * channel.
     */
    private void showNotificationWithSound() {
        if (!ConfigManager.getInstance().isFeatureEnabled()) return;
        
        initNotification();
        if (rebuildCount > MAX_REBUILD_COUNT) {
            remoteViews = null;
            rebuildCount = 0;
            buildRemoteViews();
        }
        loadRemoteViews(new AdCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (!result) return;
                rebuildCount++;
                // From Android O the channel's own settings take precedence over these builder
                // sound and vibration calls.
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                builder.setVibrate(new long[]{});
                builder.setWhen(System.currentTimeMillis());
                builder.setShowWhen(true);
                NotificationHelper2.getInstance(AppContext.getContext()).notifyWithTag(NOTIFICATION_TAG, NOTIFICATION_ID, secondaryReceiverInfo, builder, true, false);
            }
        });
    }

    /**
     * The receiverRegistered guard limits the body to one run per process, so builder, views and
     * channels are created only on the first call.
     */
    public void initNotification() {
        if (receiverRegistered) return;
        receiverRegistered = true;
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NOTIFICATION_CLICK);
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppContext.getContext().registerReceiver(new RouterBroadcastReceiver(), filter);
        Intent intent = new Intent(ACTION_NOTIFICATION_CLICK);
        intent.setClass(AppContext.getContext(), NotificationPolytechnicActivity.class);
        // The PushAutoTrackHelper calls bracket getActivity with the same arguments so the
        // analytics SDK can track the push click. Request code 0 with FLAG_UPDATE_CURRENT reuses a
        // single PendingIntent.
        PushAutoTrackHelper.hookIntentGetActivity(AppContext.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, AppContext.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setDefaults replaces the whole defaults field, so the later setDefaults value is the one
        // in effect.
        builder = new Notification.Builder(AppContext.getContext())
                .setDefaults(8)
                .setSmallIcon(R.drawable.business_app_icon_small)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(false)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setOngoing(false)
                .setDefaults(16)
                .setContentIntent(pendingIntent);

        buildRemoteViews();
        // Both channels are created after the builder and views exist, the primary for silent
        // posts and the secondary for sound posts.
        NotificationHelper2.getInstance(AppContext.getContext()).createOrUpdateChannel(primaryReceiverInfo, true, true);
        NotificationHelper2.getInstance(AppContext.getContext()).createOrUpdateChannel(secondaryReceiverInfo, true, false);
    }

    /**
     * Static, so it holds no outer reference and reaches the manager through getInstance. On its
     * matched action it reports the current view texts and payload, refreshes the data and
     * collapses the status bar.
     */
    public static class RouterBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                String action = intent.getAction();
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    IDramaNotificationRemoteViews remoteViews = getInstance().getRemoteViews();
                    if (remoteViews != null) {
                        PushEventReporter.reportPushElementEvent(remoteViews.titleText, remoteViews.subTitleText, StringDecoder.decode(new byte[]{}, new byte[]{}), remoteViews.rawPayload);
                    }
                    // Requests a refresh through RefreshCallback.INSTANCE rather than a callback
                    // bound to this instance.
                    getInstance().refreshOnDataReady();
                    NotificationUtils.collapseStatusBar(AppContext.getContext());
                }
            }
        }
    }

    /**
     * Public entry points that map a check result to a path: A refreshes only a notification that
     * is already showing, B plays sound and C is silent.
     */
    public Unit onCheckResultA(Integer result) {
        onUserGroupResultActive(result);
        return null;
    }

    public Unit onCheckResultB(Integer result) {
        onUserGroupResultWithSound(result);
        return null;
    }

    public Unit onCheckResultC(Integer result) {
        onUserGroupResultSilent(result);
        return null;
    }

    public IDramaNotificationRemoteViews getRemoteViews() {
        return remoteViews;
    }
}
