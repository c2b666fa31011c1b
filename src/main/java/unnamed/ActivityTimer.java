/*
 * Measures how long the user stays active after a given Activity class is first resumed, and keeps
 * a per-day counter of that Activity's finishes in a preference store. The lifecycle callbacks
 * onActivityResume, onActivityStart and onActivityFinish share the fields timingStartTime,
 * elapsedMs, restartPending, dailyCount and dayOfYear. The first resume of the target creates a
 * RepeatingTimer. Its task calls reportAndSave, which hands elapsed milliseconds and the daily
 * count to a ReportTask on TaskExecutor, then posts onTick to the UI thread to reset the timing
 * window. onActivityStart returns early until that resume has created the timer, while
 * onActivityFinish works without it.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.common.ReportTask;

import java.util.Calendar;

/**
 * 目标 Activity 的活跃时长计时与上报。
 *
 * <p>首次遇到目标 Activity 时创建定时器：60 秒后首次执行，之后每 180 秒执行一次，
 * 每次执行都会上报累计时长和每日计数，然后在主线程重启计时。
 */
public class ActivityTimer {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /** 初次计时延迟时间。 */
    private static final int DELAY_MS = 1000 * 60;

    /** 周期循环上报时间。 */
    private static final int PERIOD_MS = 1000 * 60 * 3;

    public static final String SHARED_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SHARED_DETAIL = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * 排除的 Activity 关键字列表。
     */
    public static final String[] EXCLUDED_NAMES = new String[0];

    /**
     * Matched against Activity.getClass().getCanonicalName(), so it must be the fully qualified
     * name, not the simple name.
     */
    private final String targetClassName;
    /**
     * Assigned in loadCounters, which the constructor calls, so it is non-null by the time any
     * callback runs.
     */
    private PreferenceStore prefs;

    private int dailyCount;        // 每日计数
    private int dayOfYear;         // 当前一年的第几天


    /**
     * Zero means no timing window is open; onActivityResume opens one only when this is 0, and
     * restartTiming sets it back to 0 when restartPending is set.
     */
    private long timingStartTime;  // 开始计时时间戳
    /**
     * Always derived as now minus timingStartTime, never accumulated across windows; restartTiming
     * zeroes it.
     */
    private long elapsedMs;        // 本次累计时长
    /**
     * Set by onActivityStart just before timer.execute(); restartTiming consumes it so the next
     * window starts at 0 instead of now.
     */
    private boolean restartPending;

    /**
     * Stays null until the target Activity is resumed; isTimerRunning only tests this for null.
     */
    private RepeatingTimer timer;
    private final Runnable tickTask;

    public ActivityTimer(String targetClassName) {
        this.targetClassName = targetClassName;
        // Built once so the same Runnable instance is posted to the UI thread after every timer
        // run.
        this.tickTask = ActivityTimer.this::onTick;
        this.timingStartTime = 0;
        this.elapsedMs = 0;
        this.restartPending = false;
        // Reads AdCoreConfig.getContext(), so that context must be available when this object is
        // constructed.
        loadCounters();
    }

    /** 定时任务上报后在主线程执行：重启计时。 */
    private void onTick() {
        long startTime = System.currentTimeMillis();
        LogUtil.info(TAG, StringDecoder.decode(new byte[]{},
            new byte[]{}));
        // 重启计时
        restartTiming();
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }

    /** 持久化每日计数和日期。 */
    private void saveCounters() {

        long startTime = System.currentTimeMillis();
        prefs.saveInt(StringDecoder.decode(new byte[]{},
            new byte[]{}), dailyCount);
        prefs.saveInt(StringDecoder.decode(new byte[]{},
            new byte[]{}), dayOfYear);
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }

    /** 获取本次计时累计秒数。 */
    private int getElapsedSeconds() {
        long startTime = System.currentTimeMillis();
        // Integer division truncates, e.g. 125999 ms gives 125 s.
        int s__ = (int) (elapsedMs / 1000L);
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
        return s__;
    }
    /** 上报本次累计时长和每日计数，并持久化计数。 */
    private void reportAndSave() {
        long startTime = System.currentTimeMillis();
        // 更新累计使用时长
        elapsedMs = computeElapsedMs();

        // 跨天时重置计数
        incrementDailyCount(false);

        // 持久化每日计数和一年中的天数
        saveCounters();

        // 上报一次
        TaskExecutor.executeShared(new ReportTask(
                elapsedMs, dailyCount));
        // Order matters: the day rollover check comes before saveCounters, so a new day is stored
        // as count 1 before the report is queued.
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }

    /** 加载已保存的每日计数；跨天自动清零。 */
    private void loadCounters() {
        long startTime = System.currentTimeMillis();
        prefs = new PreferenceStore(AdCoreConfig.getContext(), StringDecoder.decode(new byte[]{},
            new byte[]{}));
        // 读取已保存的每日计数
        dailyCount = prefs.getInt(StringDecoder.decode(new byte[]{},
            new byte[]{}));
        // 读取已保存的一年中的天数
        dayOfYear = prefs.getInt(StringDecoder.decode(new byte[]{},
            new byte[]{}));
        // If the stored day differs from today, the count is reset to 0 only in memory; it is not
        // written until saveCounters runs.
        int d = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (this.dayOfYear != d) {
            // 跨天，计数清零
            this.dailyCount = 0;
            this.dayOfYear = d;
        }
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880289L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }


    // ================= 内部工具方法 =================

    /** 计算当前计时的累计毫秒。 */
    private long computeElapsedMs() {
        long startTime = System.currentTimeMillis();
        // Example: start 10000, now 70000 gives 60000 ms.
        long ms = System.currentTimeMillis() - timingStartTime;
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
        return ms;
    }

    /** 判断定时器是否已启动。 */
    private boolean isTimerRunning() {
        long startTime = System.currentTimeMillis();
        boolean timer__ = this.timer != null;
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
        return timer__;
    }

    /** 清零本次累计，并按需重置起始时间戳。 */
    private void restartTiming() {
        long startTime = System.currentTimeMillis();
        // After onActivityStart flagged a restart, leave timingStartTime at 0 so the next
        // onActivityResume opens a fresh window; otherwise restart the window right now.
        if (restartPending) {
            restartPending = false;
            timingStartTime = 0;
        } else {
            timingStartTime = System.currentTimeMillis();
        }
        elapsedMs = 0;
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }

    /**
     * 更新每日计数。
     *
     * @param onlyIfSame true：当日内累加；
     *                   false：当日不变。跨日时两者都重置为 1
     */
    private void incrementDailyCount(boolean onlyIfSame) {
        long startTime = System.currentTimeMillis();
        // Example: stored day 100, today 100, onlyIfSame true raises the count from 3 to 4; with
        // false it stays 3. If today is 101, the count becomes 1 and the day 101 in either case.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == currentDay) {
            if (onlyIfSame) {
                dailyCount++;
            }
        } else {
            dailyCount = 1;
            dayOfYear = currentDay;
        }
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }

    /** 判断 Activity 是否是目标 Activity。 */
    private boolean isTargetActivity(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Exact string match on the canonical name; subclasses or other Activities never match.
        boolean variable = activity.getClass().getCanonicalName().equals(targetClassName);
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
        return variable;
    }

    /** 判断 Activity 名称是否命中排除列表。 */
    private boolean isExcludedName(String name) {
        long startTime = System.currentTimeMillis();
        for (String excludedName : EXCLUDED_NAMES) {
            // Substring test on the simple class name, so any simple name containing an entry is
            // excluded.
            if (name.contains(excludedName)) {
                long time2 = System.currentTimeMillis() - startTime;
                if (time2 > 1698407880290L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                }
                return true;
            }
        }
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
        return false;
    }

    // ================= 目标 Activity 状态回调 =================

    /**
     * 仅对目标 Activity 生效。
     * <p>当日计数 +1（跨天则重置为 1），并持久化。
     */
    public void onActivityFinish(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Only finishes of the target Activity count; other Activities leave the counters
        // untouched.
        if (!isTargetActivity(activity)) {
            long time2 = System.currentTimeMillis() - startTime;
            if (time2 > 1698407880290L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            }
            return;
        }

        // 当前天数相同时完成次数 +1
        incrementDailyCount(true);

        // 持久化每日计数和一年中的天数
        saveCounters();
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }

    }

    /**
     * 定时器已启动时更新本次累计时长。
     * <p>startedActivityCount 为 0 且不是排除页面时，标记重启并触发定时器。
     */
    public void onActivityStart(Activity activity, int startedActivityCount) {
        long startTime = System.currentTimeMillis();
        if (!isTimerRunning()) {
            // 定时器未启动
            long time2 = System.currentTimeMillis() - startTime;
            if (time2 > 1698407880290L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            }
            return;
        }
        // 更新本次累计时长
        elapsedMs = computeElapsedMs();
        // A count of 0 is the case where the timer is fired early via restartPending and
        // timer.execute(), unless the Activity's simple name is excluded.
        if (startedActivityCount == 0) {
            String simpleName = activity.getClass().getSimpleName();
            if (isExcludedName(simpleName)) {
                LogUtil.warn(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + activity.getClass().getSimpleName());
                long time2 = System.currentTimeMillis() - startTime;
                if (time2 > 1698407880290L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                }
                return;
            }
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));

            // 下次重启计时时将起始时间清零，并触发定时器
            restartPending = true;
            // restartPending was set first so the onTick that follows this run leaves
            // timingStartTime at 0.
            timer.execute();
        }
        LogUtil.info(TAG, StringDecoder.decode(new byte[]{},
           new byte[]{}) + getElapsedSeconds() + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }

    /**
     * 首次遇到目标 Activity 时创建定时器：60 秒后首次执行，之后每 180 秒执行一次。
     * <p>定时器已创建时：计时进行中则更新累计时长，否则（非排除页面）开始计时。
     */
    public void onActivityResume(Activity activity, int startedActivityCount) {
        long startTime = System.currentTimeMillis();
        // The timer is created at most once per instance, and only when the target Activity is
        // resumed.
        if (this.timer == null && isTargetActivity(activity)) {
            this.timer = new RepeatingTimer();
            // Each run reports and saves first, then resets the timing window on the UI thread via
            // tickTask.
            this.timer.schedule(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    reportAndSave();
                    HandlerUtils.postToUiThread(tickTask);
                    long time2 = System.currentTimeMillis() - startTime;
                    if (time2 > 1698407880289L) {
                        System.out.println(time2 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    }
                }
            }, DELAY_MS, PERIOD_MS);
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }

        // 计时器已启动
        if (isTimerRunning()) {
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));
            // A non-zero start means a window is already open, so only elapsedMs is refreshed and
            // the start time is kept.
            if (timingStartTime != 0) {
                // 计时进行中，更新累计时长
                elapsedMs = computeElapsedMs();
                LogUtil.info(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getElapsedSeconds() + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            } else {
                // 尚未计时，需要开始计时
                String simpleName = activity.getClass().getSimpleName();
                // 排除页面不计时
                if (isExcludedName(simpleName)) {
                    LogUtil.warn(TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + simpleName);
                } else {
                    // 非排除页面，开始计时
                    timingStartTime = System.currentTimeMillis();
                    if (this.timer != null)
                    {
                        // Called right after a new window opens at the current time.
                        this.timer.cancelPending();
                    }
                    LogUtil.info(TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                }
            }
        }
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880290L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }
}
