/*
 * Tracks whether the app is in the foreground or background by counting started activities through
 * Application lifecycle callbacks, which register installs on the singleton. Created activities
 * whose local name matches one of two decoded patterns are pushed onto ActivityStackManager, and
 * the destroy and resume callbacks keep that stack and its current activity up to date. When the
 * started count rises to 1 after a recorded stop, a resume page may be routed to if the time spent
 * in background exceeded the configured interval. When the count falls to 0, the stop time is
 * recorded and delayed tasks may be queued. startedCount and stopTime are the state shared between
 * these two paths.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.ActivityStackManager;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.basis.utils.SharedPrefs;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 监听应用活动状态
 */
public class ActivityLifecycleWatcher {
    /**
     * Local class names that isExcludedActivity checks first, by exact match; filled once by the
     * static block below.
     */
    private static final List<String> excludedActivities = new ArrayList<>();
    /**
     * Number of activities between onStart and onStop; a start that makes it 1 means the app came
     * to the foreground, and a stop that makes it 0 means it went to the background.
     */
    private int startedCount;
    private long startTime = System.currentTimeMillis();
    /**
     * -1 means no background period is pending. It is set on entering background and reset to -1
     * after the resume check, or when MainActivity is created, so each return is measured at most
     * once.
     */
    private long stopTime = -1;
    /**
     * Grows by 10 on each checkTask run and is only logged; nothing here resets it.
     */
    private int delaySeconds = 0;
    private final Runnable noopTask = () -> {
    };
    /**
     * Re-posts itself every 10 seconds through scheduleCheck until removeCallbacks cancels it when
     * the app returns to the foreground.
     */
    private final Runnable checkTask = () -> scheduleCheck();

    static {
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Read through the holder class, so the single instance is built when the holder is first
     * initialized.
     */
    private static final ActivityLifecycleWatcher instance = InstanceHolder.instance;

    private static class InstanceHolder {
        private static final ActivityLifecycleWatcher instance = new ActivityLifecycleWatcher();
    }

    private ActivityLifecycleWatcher() {
    }

    /**
     * Each run adds 10 to the counter, logs it and schedules itself again 10 000 ms later, so
     * after three runs delaySeconds is 30.
     */
    private void scheduleCheck() {
        delaySeconds += 10;
        LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + delaySeconds);
        MainThreadRunner.runDelayed(checkTask, 10_000);
    }

    public static ActivityLifecycleWatcher getInstance() {
        return instance;
    }

    /**
     * Exclusion has two tiers. The first is an exact local-name hit in the list. The second
     * applies to classes whose full name contains SPECIAL_ACTIVITY_KEYWORD: a static method on
     * SPECIAL_ACTIVITY_CHECKER_CLASS taking the Activity is called by reflection. Any exception,
     * such as a missing class or method, counts as not excluded.
     */
    private boolean isExcludedActivity(Activity activity) {

        if (excludedActivities.contains(activity.getLocalClassName())) {
            return true;
        }

        // 由指定类的静态方法判断该页面是否排除
        if (activity.getClass().getName().contains(AppConstants.SPECIAL_ACTIVITY_KEYWORD)) {
            try {
                Class<?> clazz = Class.forName(AppConstants.SPECIAL_ACTIVITY_CHECKER_CLASS);
                Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.class);
                // The receiver is null because the method is static; a null result fails on
                // unboxing and is caught, giving false.
                return (boolean) method.invoke(null, activity);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public void register(final Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
                String activityName = activity.getLocalClassName();
                // Only activities matching one of the two decoded substrings are stacked. The
                // provider's ignored name returns early, which also skips the MainActivity check
                // below.
                if (activityName.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || activityName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.equals(ComponentManager.Companion.getInstance().getMainProvider().getIgnoredActivityName(), activityName)) {
                        return;
                    } else {
                        ActivityStackManager.getInstance().addActivity(activity);
                    }
                }

                // Creating MainActivity clears any pending stop time, so the next start shows no
                // resume page; main data is reloaded if the config has not loaded yet.
                if (activity instanceof MainActivity) {
                    stopTime = -1;
                    if (!ConfigManager.getInstance().isConfigLoaded()) {
                        AppInitializer.getInstance().refreshMainData();
                    }
                }

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Called for every destroyed activity, including ones that were never added to the
                // stack.
                ActivityStackManager.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStackManager.getInstance().setCurrentActivity(activity);

            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
                startedCount++;
                if (startedCount == 1) {
                    //应用从后台到前台
                    UsageTimer.getInstance().onResume();
                    startTime = System.currentTimeMillis();
                    if (stopTime != -1) {
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + isExcludedActivity(activity));
                        if (!isExcludedActivity(activity)) {
                            // The configured interval is in seconds and is converted to
                            // milliseconds; a negative value falls back to the default. For
                            // example, 30 s gives 30 000 ms, so a return 31 000 ms after the stop
                            // passes the check below.
                            long differenceMillis = ConfigManager.getInstance().getBackgroundIntervalSeconds() * 1000L;
                            if (differenceMillis < 0) {
                                differenceMillis = AppConstants.DEFAULT_RESUME_INTERVAL_MILLIS;
                            }
                            if (startTime - stopTime > differenceMillis) {
                                // The route is taken only if the resume page is enabled and the
                                // config has loaded; the lifecycle provider can still block it.
                                if (ConfigManager.getInstance().isResumePageEnabled() && ConfigManager.getInstance().isConfigLoaded()) {
                                    LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                                    if (!ComponentManager.Companion.getInstance().getLifecycleProvider().isBlockingResumePage()) {
                                        // Navigates from the activity being started, with no
                                        // transition animation.
                                        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withTransition(0, 0).navigation(activity);
                                    }

                                }
                            }
                        }
                        // Reset whatever the outcome, so one background period triggers at most
                        // one check.
                        stopTime = -1;
                    }
                    // Cancels the tasks queued on entering the background so they do not fire
                    // while the app is in the foreground.
                    MainThreadRunner.cancel(noopTask);
                    MainThreadRunner.removeCallbacks(checkTask);

                    // Excluded activities bring the app forward without notifying the lifecycle
                    // provider.
                    if (!isExcludedActivity(activity)) {

                        ComponentManager.Companion.getInstance().getLifecycleProvider().onAppForeground();
                    }

                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
                startedCount--;
                if (startedCount == 0) {
                    //切为后台
                    UsageTimer.getInstance().stopTiming();
                    stopTime = System.currentTimeMillis();

                    SharedPrefs getPrefs = SharedPrefs.getUserPrefs(AppContext.getContext());
                    // User preference flag and delay in seconds, defaulting to false and 0 when
                    // absent.
                    boolean isShowingHome = getPrefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    int delay = getPrefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + isShowingHome + delay);
                    // Tasks are queued only when the flag is false, preload is not blocked and the
                    // delay is positive. For example, a delay of 5 posts noopTask at 5000 ms and
                    // starts the 10 s check loop.
                    if (!isShowingHome && !ConfigManager.getInstance().isPreloadBlocked() && delay > 0) {
                        MainThreadRunner.postDelayed(noopTask, delay * 1000);

                        MainThreadRunner.runDelayed(checkTask, 10 * 1000);
                    }

                    // The background notice is sent for every transition to 0, unlike the
                    // foreground notice, which skips excluded activities.
                    ComponentManager.Companion.getInstance().getLifecycleProvider().onAppBackground();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
