/*
 * Tracks Android activity lifecycle callbacks for the whole app. It remembers the most recently
 * created, started or resumed activity through a static weak reference that getCurrentActivity
 * reads. It also counts started activities to detect foreground and background changes. Going from
 * 0 to 1 started activities triggers device activation, posts AppStateEvent(1) and runs the
 * delayed-login check; dropping back to 0 posts AppStateEvent(2). When the config carries an app
 * id, create, start and stop callbacks are also forwarded to an ActivityTimer.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.standard.ActivityResumeNotifier;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityTimer;
import unnamed.AppStateEvent;
import unnamed.LogUtil;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so it is shared by every tracker instance and can be read without one. Being weak,
     * it does not keep a finished activity from being garbage collected.
     */
    private static WeakReference<Activity> currentActivity;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so it relies on the
     * system pairing those callbacks.
     */
    private int startedCount;
    private boolean isFirstCreate = true;
    /**
     * Null when the config has no app id, in which case each forwarding step below is skipped.
     */
    private final ActivityTimer activityTracker;

    /**
     * A null config and an empty app id are treated the same, since TextUtils.isEmpty is true for
     * both null and an empty string.
     */
    ActivityLifecycleTracker(AdCoreConfig config) {
        String appIdFromBaseApplication = config == null ? null : config.getAppId();
        if (TextUtils.isEmpty(appIdFromBaseApplication)) {
            activityTracker = null;
        } else {
            activityTracker = new ActivityTimer(appIdFromBaseApplication);
        }
    }

    /**
     * Keeps the reference when it already points at this activity. Otherwise it clears the old
     * reference and creates a new one. Example: A is held and B starts, so the reference to A is
     * cleared and replaced by one to B. A reference emptied by garbage collection is replaced the
     * same way.
     */
    private void setCurrentActivity(Activity activity) {
        long sysTime = System.currentTimeMillis();
        if (currentActivity != null && currentActivity.get() != activity) {
            currentActivity.clear();
        }
        if (currentActivity == null || currentActivity.get() == null) {
            currentActivity = new WeakReference<>(activity);
        }
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880502L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns null before any activity has been created, started or resumed, after the held
     * activity is destroyed, or once it has been collected.
     */
    static Activity getCurrentActivity() {
        long sysTime = System.currentTimeMillis();
        Activity activity = currentActivity == null ? null : currentActivity.get();
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880502L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        long sysTime = System.currentTimeMillis();
        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
        setCurrentActivity(activity);
        if (activityTracker != null) {
            // Forwards creation to the timer's onActivityFinish method, exactly as named.
            activityTracker.onActivityFinish(activity);
        }
        if (isFirstCreate) {
            isFirstCreate = false;
        }
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880502L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        long sysTime = System.currentTimeMillis();
        // Clears only when the destroyed activity is the one held, so destroying an activity in
        // the background does not drop the current one.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity.clear();
        }
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880502L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    @Override
    public void onActivityPaused(Activity activity) {
        long sysTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880502L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    @Override
    public void onActivityResumed(Activity activity) {
        long sysTime = System.currentTimeMillis();
        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
        setCurrentActivity(activity);
        // Resume refreshes the current activity before ActivityResumeNotifier is told, so code run
        // by that notification sees this activity from getCurrentActivity.
        ActivityResumeNotifier.notifyResumed(activity);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880502L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        long sysTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880502L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    @Override
    public void onActivityStarted(Activity activity) {
        long sysTime = System.currentTimeMillis();
        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
        setCurrentActivity(activity);
        startedCount++;
        // Example: A starts (count 1, foreground work runs), then B starts (2), then A stops (1),
        // so nothing more fires. The foreground work runs only on a 0 to 1 change.
        if (startedCount == 1) {
            // 应用回到前台
            DeviceActivateManager.getInstance().activate();
            EventBus.getDefault().post(new AppStateEvent(1));
            IUserService userService = ServiceLocator.getService(IUserService.class);
            userService.checkDelayLogin();
        }
        if (activityTracker != null) {
            // Passes the activity and the updated started count to the timer's onActivityResume
            // method.
            activityTracker.onActivityResume(activity, startedCount);
        }

        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880502L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    @Override
    public void onActivityStopped(Activity activity) {
        long sysTime = System.currentTimeMillis();
        startedCount--;
        // Example: with one started activity left, its stop brings the count to 0 and
        // AppStateEvent(2) is posted once.
        if (startedCount == 0) {
            EventBus.getDefault().post(new AppStateEvent(2));
        }
        if (activityTracker != null) {
            activityTracker.onActivityStart(activity, startedCount);
        }

        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880502L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
