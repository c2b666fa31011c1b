/*
 * Handles a tap on a drama notification without ever showing its own screen. When the intent
 * action matches a fixed decoded value, it reports a push element event from the current
 * notification's texts and payload, then routes to the drama play page. The drama comes from the
 * history lookup, then the data center's callback or current drama; if there is none, the app is
 * just launched. If an ad is showing, the jump waits for the ad provider's state callback. On
 * every path onCreate ends by collapsing the status bar and finishing.
 */
package com.syvetor.drama.notification;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppInfoUtils;
import com.syvetor.basis.utils.NotificationUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaProgress;
import com.syvetor.drama.play.DramaPlayActivity;
import com.syvetor.vipgift.StringDecoder;

import kotlin.Unit;

import unnamed.ActivityOrientationFixer;
import unnamed.AdCallback;
import kotlin.jvm.functions.Function1;
import unnamed.MainThreadRunner;
import unnamed.PushEventReporter;

public class NotificationPolytechnicActivity extends AppCompatActivity {

    /**
     * Resolves the drama asynchronously: the history lookup calls back with an id or null, and
     * each navigation is handed to MainThreadRunner instead of running inside that callback.
     */
    private void jumpToDramaPagePlay() {
        DataCenter.Companion.getInstance().requestDramaListHistoryOnlyID(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String dramaId) {
                // A non-null id from history takes priority, so the data center's progress objects
                // are consulted only when history yields nothing.
                if (dramaId != null) {
                    Postcard dramaPage = ARouter.getInstance()
                            .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaId)
                            .withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1)
                            .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Extra launch parameters are added only when no DramaPlayActivity is already
                    // in the activity stack; an existing play page is routed to without them.
                    if (!ActivityUtils.isActivityExistsInStack(DramaPlayActivity.class)) {
                        dramaPage.withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                    }
                    MainThreadRunner.run(new Runnable() {
                        @Override
                        public void run() {
                            dramaPage.navigation();
                        }
                    });
                } else {
                    // Fallback order is the data center's callback progress first, then the
                    // current drama, and when both are null the app is launched instead.
                    DramaProgress callback = DataCenter.Companion.getInstance().getCallback();
                    if (callback == null) {
                        callback = DataCenter.Companion.getInstance().getCurrentDrama();
                    }
                    if (callback != null) {
                        // Same route and extras as the history branch, but the id comes from the
                        // progress object turned into a string by concatenation, so an id of 42
                        // becomes "42".
                        final Postcard dramaPage = ARouter.getInstance()
                                .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + callback.dramaId())
                                .withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1)
                                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (!ActivityUtils.isActivityExistsInStack(DramaPlayActivity.class)) {
                            dramaPage.withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    .withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        }
                        MainThreadRunner.run(new Runnable() {
                            @Override
                            public void run() {
                                dramaPage.navigation();
                            }
                        });
                    } else {
                        // nothing to resume: just bring the app up
                        AppInfoUtils.launchApp(AppContext.getContext(), AppUtils.getAppPackageName());
                    }
                }
                // The Kotlin Function1 signature requires a Unit return, and null satisfies it
                // from Java.
                return null;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the orientation is set before the base class sets up the
        // activity.
        ActivityOrientationFixer.fixOrientation(this);
        super.onCreate(savedInstanceState);

        String action = getIntent().getAction();
        // Only this action triggers reporting and navigation; any other action goes straight to
        // collapsing the status bar and finishing.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
            IDramaNotificationRemoteViews notificationRemoteViews = DramaNotificationManagement.getInstance().getRemoteViews();
            // When no remote views are registered, reporting is skipped but navigation still
            // proceeds.
            if (null != notificationRemoteViews) {
                PushEventReporter.reportPushElementEvent(notificationRemoteViews.titleText, notificationRemoteViews.subTitleText, StringDecoder.decode(new byte[]{}, new byte[]{}), notificationRemoteViews.rawPayload);
            }
            // Navigation runs immediately unless the ad provider reports an ad on screen.
            if (!ComponentManager.Companion.getInstance().getAdProvider().isAdShowing()) {
                jumpToDramaPagePlay();
            } else {
                // wait until the ad is gone before jumping
                ComponentManager.Companion.getInstance().getAdProvider().addAdStateListener(new AdCallback<Boolean>() {

                    private void jumpToPlay() {
                        jumpToDramaPagePlay();
                    }

                    @Override
                    public void onResult(Boolean success) {
                        // Only a false result schedules the jump, 100 ms later; a true result
                        // removes the listener without navigating. Either way the listener removes
                        // itself on its first result.
                        if (!success) {
                            MainThreadRunner.runDelayed(() -> jumpToPlay(), 100L);
                        }
                        ComponentManager.Companion.getInstance().getAdProvider().removeAdStateListener(this);

                    }
                });
            }
        }
        // Runs for every action, right after navigation has been started or deferred, because the
        // lookup and ad callbacks are asynchronous.
        NotificationUtils.collapseStatusBar(AppContext.getContext());
        // The activity finishes at once, so the deferred callbacks outlive it and navigate through
        // ARouter's parameterless navigation() rather than through this activity.
        finish();
    }
}
