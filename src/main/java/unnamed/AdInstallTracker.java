/*
 * Tracks ad clicks for apps that were not installed yet and reports an install statistic once such
 * an app appears on the device. trackInstall adds a record keyed by package name and schedules a
 * check on a background HandlerThread. checkPending runs on that thread, drops expired clicks,
 * reports installed packages, saves what is left and reposts itself every minute while entries
 * remain. The map is read from MMKV as JSON when the singleton is built and written back after
 * each check, and startTracking resumes checking for entries restored that way.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdInstallTracker {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String EXTRA_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * One record per package name. It is changed only in the synchronized methods (enqueueInstall,
     * checkPending) and serialized in synchronized saveToStorage, so a save never interleaves with
     * a change.
     */
    private final Map<String, AdClickRecord> pendingInstalls = new HashMap<>();
    private final MMKV storage;
    /**
     * Null until the first scheduleCheck call, then reused for the life of the singleton.
     */
    private DelayedHandlerThread worker;

    /**
     * checkPending calls this while holding the instance lock, so the synchronized save on the
     * executor thread waits until that check has finished and released the lock.
     */
    private void persistAsync() {
        long start = System.currentTimeMillis();
        TaskExecutor.getInstance().execute(() -> saveToStorage());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private synchronized void saveToStorage() {
        long start = System.currentTimeMillis();
        // The whole map is written each time, so an empty map overwrites earlier entries.
        storage.encode(CACHE_KEY, GsonUtils.toJson(pendingInstalls));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Private, so only InstanceHolder creates it. An empty or missing string leaves the map empty,
     * and a null parse result is skipped.
     */
    private AdInstallTracker() {
        storage = MmkvProvider.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String json = storage.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(json)) {
            Map<String, AdClickRecord> restored = GsonUtils.fromJson(json, new TypeToken<Map<String, AdClickRecord>>() {
            }.getType());
            if (restored != null) {
                pendingInstalls.putAll(restored);
            }
        }
    }

    /**
     * Class initialization runs once, on the first getInstance call, so only one tracker is built
     * even if several threads ask at the same time.
     */
    private static class InstanceHolder {
        private static final AdInstallTracker INSTANCE = new AdInstallTracker();
    }

    public static AdInstallTracker getInstance() {
        long start = System.currentTimeMillis();
        AdInstallTracker instance = InstanceHolder.INSTANCE;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return instance;
    }

    /**
     * Starts the thread once. postTask cancels earlier posts, so a new record turns a pending
     * one-minute wait into an immediate check.
     */
    private void scheduleCheck() {
        long start = System.currentTimeMillis();
        if (worker == null) {
            worker = new DelayedHandlerThread(this::checkPending);
            worker.startThread();
        }
        if (!pendingInstalls.isEmpty()) {
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            worker.postTask(0L);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Each package ends in one of three ways: an expired click is removed with no report, an
     * installed app is reported and removed, and anything else stays.
     */
    private synchronized void checkPending() {
        long start = System.currentTimeMillis();
        if (pendingInstalls.isEmpty()) {
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (AdCoreConfig.isDebug()) {
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingInstalls);
        }
        // Removals are gathered and applied after the loop, because removing from the map during
        // key-set iteration (other than through the iterator) throws
        // ConcurrentModificationException.
        Iterator<String> iterator = pendingInstalls.keySet().iterator();
        List<String> completed = new ArrayList<>();
        while (iterator.hasNext()) {
            String pkg = iterator.next();
            // Expiry is tested first, so an expired click is dropped without a report even if the
            // app has since been installed.
            if (pendingInstalls.get(pkg).isClickExpired()) {
                LogUtil.info(TAG, pkg + StringDecoder.decode(new byte[]{}, new byte[]{}));
                completed.add(pkg);
            } else if (AppUtils.isAppInstalled(pkg)) {
                LogUtil.info(TAG, pkg + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The tag holds the JSON written in enqueueInstall. A null tag means no report,
                // but the package is still removed.
                String tagJson = pendingInstalls.get(pkg).getSourceTag();
                if (tagJson != null) {
                    StatisticsAdBean bean = GsonUtils.fromJson(tagJson, StatisticsAdBean.class);
                    bean.setInstall(true);
                    AdStatisticsReporter.reportAdClick(bean);
                }
                completed.add(pkg);
            } else {
                LogUtil.info(TAG, pkg + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        for (String pkg : completed) {
            pendingInstalls.remove(pkg);
        }
        // Saves after every run, even when nothing was removed.
        persistAsync();
        // Example: two packages pending, one now installed. That one is removed, the other stays,
        // and the next check runs in 60000 ms. Once the map is empty, nothing is reposted and the
        // thread sits idle.
        if (!pendingInstalls.isEmpty()) {
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // check the remaining packages again in one minute
            worker.postTask(60000L);
        } else {
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A package already installed at click time is not recorded and never reported. The click's
     * bean is stored as JSON so checkPending can rebuild it.
     */
    private synchronized void enqueueInstall(AdStatRecord record) {
        long start = System.currentTimeMillis();
        AdClickRecord rec = new AdClickRecord();
        String pkg = record.getPackageName();
        if (AppUtils.isAppInstalled(pkg)) {
            LogUtil.info(TAG, pkg + StringDecoder.decode(new byte[]{}, new byte[]{}));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        rec.setAdAppPackageName(pkg);
        rec.setClickTime(record.getTimestamp());
        rec.setSourceTag(GsonUtils.toJson(record.bean));
        // A second click on the same package replaces the earlier record and its click time.
        pendingInstalls.put(pkg, rec);
        scheduleCheck();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Resumes checks for records restored from storage. It does nothing when tracking is disabled
     * or nothing is pending.
     */
    public void startTracking() {
        long start = System.currentTimeMillis();
        if (!AdCoreConfig.getInstance().isEnabled()) {
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (pendingInstalls.isEmpty()) {
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        scheduleCheck();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Public entry point for a click. Calls are ignored when AdCoreConfig is disabled or the
     * record is null.
     */
    public void trackInstall(AdStatRecord record) {
        long start = System.currentTimeMillis();
        if (!AdCoreConfig.getInstance().isEnabled()) {
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (record == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        enqueueInstall(record);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880380L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs one fixed Runnable on its own looper. startThread must run before postTask, because the
     * handler is created there.
     */
    private static class DelayedHandlerThread extends HandlerThread {
        private Handler handler;
        private final Runnable task;

        public DelayedHandlerThread(Runnable task) {
            super(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.task = task;
        }

        private void startThread() {
            long start = System.currentTimeMillis();
            // getLooper blocks until the started thread has prepared its looper, so the handler is
            // bound to the worker thread.
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880379L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        private void postTask(long delay) {
            long start = System.currentTimeMillis();
            // Clearing every queued message first keeps at most one pending run of the task.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698407880379L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
