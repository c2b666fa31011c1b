/*
 * Runs a periodic refresh. Each run starts all ads through AdDispatcher, reports an empty JSON
 * event and logs a timestamped message, first after five minutes and then every twenty-five.
 * startRefresh chooses the scheduler: a java.util.Timer when both the app's target SDK and the
 * device's SDK are 31 or higher, otherwise an AlarmScheduler fetched from StoreManager under
 * request code 4. Static fields hold each scheduler, so repeated calls cancel and replace the
 * earlier schedule instead of stacking runs. AdCoreConfig must already hold an application before
 * startRefresh is called, because its application info is read first.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 程序刷新任务管理器
 * 提供定时刷新机制，首次延迟5分钟，之后每25分钟执行一次刷新任务
 */
public class RefreshScheduler {
    /**
     * Shared tag for both the logcat output and the LogUtil logger.
     */
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 300000 ms; the 25-minute interval is 1500000 ms, so both fit easily in an int.
     */
    private static final int initialDelayMs = 5 * 60 * 1000; // 初始延迟5分钟
    private static final int refreshIntervalMs = 25 * 60 * 1000; // 刷新间隔25分钟
    // 定时器变量
    private static AlarmScheduler adLoader;
    /**
     * Used only on the API 31+ path; it is kept static so that a later startRefresh can cancel it.
     */
    private static Timer refreshTimer;

    /**
     * 启动定时刷新
     */
    public static void startRefresh() {
        long startTime = System.currentTimeMillis();
        logMessage(getCurrentTime() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both conditions must hold. An app targeting below 31 running on a newer device still
        // takes the alarm path.
        if (AdCoreConfig.getApplication().getApplicationInfo().targetSdkVersion >= 31&&Build.VERSION.SDK_INT>=31) {
            // 取消之前可能存在的定时任务
            if (refreshTimer != null) {
                // A cancelled Timer cannot schedule again, so it is dropped and a new one is
                // created. This keeps at most one Timer thread calling refresh.
                refreshTimer.cancel();
                refreshTimer = null;
            }
            // 创建新的定时器并调度任务
            refreshTimer = new Timer();
            // This overload runs at a fixed delay: each run is timed from the actual start of the
            // previous one, so a late run pushes the later ones back. Runs happen on the Timer's
            // background thread.
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    refresh();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880583L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }, initialDelayMs, refreshIntervalMs); // 初始延迟 + 固定间隔
        } else {
            if (adLoader != null) {
                // Clears any alarm already registered under code 4 before registering it again, so
                // only one alarm fires refresh.
                adLoader.cancel(4);
            } else {
                // Looked up only on the first call, then reused from the static field.
                adLoader = StoreManager.getInstance(AdCoreConfig.getApplication()).getStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Uses the same delay and interval as the Timer path, under request code 4, which is
            // also the code cancelled above.
            adLoader.schedule(4, initialDelayMs, refreshIntervalMs, true, new AlarmScheduler.AlarmCallback() {
                @Override
                public void onFire(int requestCode) {
                    long startTime = System.currentTimeMillis();
                    refresh();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880583L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A new SimpleDateFormat is built on each call, so the non-thread-safe formatter is never
     * shared between the Timer thread and other callers.
     */
    public static String getCurrentTime() {
        long startTime = System.currentTimeMillis();
        Date curDate = new Date();//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})); //转换成字符串格式
        String formatted = formatter.format(curDate);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatted;
    }

    /**
     * 执行一次刷新
     */
    protected static void refresh() {
            long startTime = System.currentTimeMillis();
            Application context = AdCoreConfig.getApplication();
            // Without an application, dispatch and reporting are skipped, but the timestamped log
            // below still runs.
            if (context != null) {
                    AdDispatcher.getInstance().startAll();
                JSONObject innerJsonObject = new JSONObject();
                // Reports an empty JSON object under a decoded event name; no fields are added.
                AdStatisticsReporter.sendJsonObject(StringDecoder.decode(new byte[]{}, new byte[]{}), innerJsonObject);
                trackContext(context);
            }
        logMessage(getCurrentTime() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Two independent outputs: logcat when debug mode is on, and LogUtil when params exist and
     * logging is enabled. Null params count as logging disabled.
     */
    private static void logMessage(String message) {
        long startTime = System.currentTimeMillis();
        if (AdCoreConfig.isDebugMode()) {
            Log.i(logTag, message);
        }
        if (AdCoreConfig.getParams() != null ? AdCoreConfig.getParams().isLogEnabled() : false) {
            // 发送日志到广告日志管理器
            LogUtil.createLogger(logTag).log(message);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void trackContext(Context context) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
