/*
 * Obtains a device identifier string from the FMAgent SDK by two routes and hands it to callers on
 * request. initAgent registers an asynchronous callback, the primary source, and also runs a
 * synchronous FMAgent.onEvent on a background task, the fallback source; each stores its Pair and
 * calls deliverResult. requestResult answers at once from those Pairs or from a stored value under
 * seven days old. Otherwise it queues the callback until deliverResult flushes it on the UI
 * thread, or until a stored delay expires. The static fields startTime, the two Pairs,
 * cachedResult, resultReady and pendingCallbacks are shared by all of these paths.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.deviceActivate.controller.BlackPkgNetController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceIdProvider {

    /**
     * Base for every duration that is logged or reported. It is set when the class loads and set
     * again by each initAgent call.
     */
    public static long startTime;
    /**
     * Source codes; getResult logs a Pair's second value, which initAgent sets to 0 for primary
     * and 1 for fallback to match these.
     */
    public static final int SOURCE_PRIMARY = 0;
    public static final int SOURCE_FALLBACK = 1;
    public static final int SOURCE_UNKNOWN = -1;
    /**
     * Last value handed to callbacks; null until the first answer, and it may hold an empty
     * string.
     */
    private static String cachedResult;
    /**
     * True once the current request has been answered or was made with a null callback;
     * requestResult clears it at the start of every call.
     */
    private static final AtomicBoolean resultReady = new AtomicBoolean(false);
    public static Pair<String, Integer> primaryResult;
    public static Pair<String, Integer> fallbackResult;
    /**
     * Set by the first deliverResult call and never cleared here, so the report in deliverResult
     * happens at most once per process.
     */
    private static final AtomicBoolean finished = new AtomicBoolean(false);
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * A copy-on-write list, so the UI thread can iterate it while requestResult adds to it from
     * another thread without a ConcurrentModificationException.
     */
    private static final List<IdCallback> pendingCallbacks = new CopyOnWriteArrayList<>();

    /**
     * In the deferred paths onResult runs on the UI thread; in the immediate path it runs on the
     * thread that called requestResult.
     */
    public interface IdCallback {
        void onResult(String id);
    }

    static {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Both sources call this, so it may run twice, once per source, in either order.
     */
    private static void deliverResult(String result, int source, long start) {
        long begin = System.currentTimeMillis();
        HandlerUtils.postToUiThread(() -> {
            long innerBegin = System.currentTimeMillis();
            // An empty result does not flush the queue, so it waits for the other source or the
            // delayed task. For example, primary "" arrives and is skipped, then fallback "abc"
            // arrives and answers every queued callback.
            if (!TextUtils.isEmpty(result) && pendingCallbacks.size() > 0 && !resultReady.get()) {
                resultReady.set(true);
                cachedResult = result;
                for (IdCallback cb : pendingCallbacks) cb.onResult(result);
                // Clearing after the loop leaves the list empty, so a later delivery or the
                // delayed task sees size 0 and does nothing.
                pendingCallbacks.clear();
                EventTracker.logState(!TextUtils.isEmpty(result), SOURCE_UNKNOWN, SystemClock.elapsedRealtime() - start);
                LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + result + StringDecoder.decode(new byte[]{}, new byte[]{}) + source);
            }
            // The report below belongs to whichever source is delivered first, even if its result
            // was empty.
            if (finished.get()) {
                long elapsed = System.currentTimeMillis() - innerBegin;
                if (elapsed > 1698407880593L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            finished.set(true);
            EventTracker.reportValue(false, SystemClock.elapsedRealtime() - start, source);
            long elapsed = System.currentTimeMillis() - innerBegin;
            if (elapsed > 1698407880593L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1698407880593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Call before requestResult if that call is to find SDK results. The options turn off the
     * installed-package list and the sensors and attach the primary callback.
     */
    public static void initAgent(Context context) {
        long begin = System.currentTimeMillis();
        LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        startTime = SystemClock.elapsedRealtime();
        TDOption fmOptions = new FMAgent.Builder()
            .production(true)
            .disableInstallPackageList()
            .disableSensor()
            .callback(new FMCallback() {
                @Override
                public void onEvent(String blackbox) {
                    long eventBegin = System.currentTimeMillis();
                    LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}) + blackbox);
                    // Stored before delivery so that getResult prefers this value over the
                    // fallback from then on.
                    primaryResult = Pair.create(blackbox, 0);
                    deliverResult(blackbox, SOURCE_PRIMARY, startTime);
                    // Only a non-empty value is saved, along with its timestamp, which
                    // requestResult uses for its seven-day check.
                    if (!TextUtils.isEmpty(blackbox)) {
                        MmkvPrefs.saveStringWithTimestamp(blackbox);
                    }
                    // Each callback run builds a new controller and sends the value, even when it
                    // is empty.
                    BlackPkgNetController blackPkgNetController = new BlackPkgNetController(context);
                    blackPkgNetController.request(blackbox, null, null);
                    long elapsed = System.currentTimeMillis() - eventBegin;
                    if (elapsed > 1698407880593L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            })
            .build();

        // Init runs off the calling thread. If it throws, the error is logged and onEvent is still
        // attempted.
        HandlerUtils.execute(() -> {
            long taskBegin = System.currentTimeMillis();
            try {
                FMAgent.init(context, fmOptions);
            } catch (Exception e) {
                LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }
            String result = FMAgent.onEvent(context);
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            // Stored even when empty, because getResult only checks that the Pair is non-null. An
            // empty fallback therefore shadows nothing but still returns "".
            fallbackResult = Pair.create(result, 1);
            deliverResult(result, SOURCE_FALLBACK, startTime);
            long elapsed = System.currentTimeMillis() - taskBegin;
            if (elapsed > 1698407880593L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1698407880593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static String getCachedResult() {
        long begin = System.currentTimeMillis();
        String result = cachedResult;
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1698407880593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static boolean isResultReady() {
        long begin = System.currentTimeMillis();
        boolean ready = resultReady.get();
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1698407880593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ready;
    }

    /**
     * A null callback only marks the request as ready and returns.
     */
    public static void requestResult(IdCallback callback) {
        long begin = System.currentTimeMillis();
        LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + callback);
        // Clearing the flag reopens delivery, since deliverResult and the delayed task both skip
        // work while it is true.
        resultReady.set(false);
        if (callback == null) {
            resultReady.set(true);
            long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1698407880593L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // A value the SDK has already produced takes priority over the stored copy below.
        String result = getResult();
        if (TextUtils.isEmpty(result)) {
            long l = MmkvPrefs.getTimestamp();
            long sevenDaysMillis = 7L * 24 * 60 * 60 * 1000;
            long currentTime = System.currentTimeMillis();
            // A stored value is used only if it is under seven days old. For example, one saved 3
            // days ago (259,200,000 ms) passes, while one saved 8 days ago is skipped and result
            // stays empty.
            if ((currentTime - l) < sevenDaysMillis) {
                result = MmkvPrefs.getStoredString();
                LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            } else {
                LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // This reads the value that recordLaunchTime saves and uses it as a delay in milliseconds.
        long delay = MmkvPrefs.getLongValue();
        LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + delay);
        // The callback is queued only when no value is known and the delay is non-zero. Otherwise
        // it is answered now, possibly with an empty string.
        if (TextUtils.isEmpty(result) && delay != 0) {
            pendingCallbacks.add(callback);
            HandlerUtils.postBackgroundDelayed(() -> {
                long delayedBegin = System.currentTimeMillis();
                // Nothing is left to do if deliverResult already answered the queue in the
                // meantime.
                if (resultReady.get() || pendingCallbacks.size() < 1) {
                    long elapsed = System.currentTimeMillis() - delayedBegin;
                    if (elapsed > 1698407880593L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // On timeout, the callbacks get whatever getResult holds at that moment, which may
                // be "".
                HandlerUtils.postToUiThread(() -> {
                    long uiBegin = System.currentTimeMillis();
                    resultReady.set(true);
                    String re = getResult();
                    cachedResult = re;
                    for (IdCallback callback1 : pendingCallbacks) callback1.onResult(re);
                    LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + re + StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingCallbacks.size());
                    pendingCallbacks.clear();
                    EventTracker.logState(!TextUtils.isEmpty(re), SOURCE_UNKNOWN, SystemClock.elapsedRealtime() - startTime);
                    long elapsed = System.currentTimeMillis() - uiBegin;
                    if (elapsed > 1698407880593L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
                long elapsed = System.currentTimeMillis() - delayedBegin;
                if (elapsed > 1698407880593L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }, delay);
        } else {
            // The immediate path answers on the caller's thread and does not touch
            // pendingCallbacks.
            resultReady.set(true);
            cachedResult = result;
            callback.onResult(result);
            EventTracker.logState(!TextUtils.isEmpty(result), SOURCE_UNKNOWN, SystemClock.elapsedRealtime() - startTime);
            LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
        }
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1698407880593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Persists the value that requestResult later reads as its wait time.
     */
    public static void recordLaunchTime(long timestamp) {
        long begin = System.currentTimeMillis();
        LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp);
        MmkvPrefs.saveLongValue(timestamp);
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1698407880593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Checks primary first, then fallback, logging the chosen Pair's source code each time. It
     * returns "" when neither Pair is set, but a Pair may hold a null string from the SDK.
     */
    private static String getResult() {
        long begin = System.currentTimeMillis();
        if (primaryResult != null) {
            EventTracker.logState(true, primaryResult.second, SystemClock.elapsedRealtime() - startTime);
            String first = primaryResult.first;
            long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1698407880593L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return first;
        } else if (fallbackResult != null) {
            EventTracker.logState(true, fallbackResult.second, SystemClock.elapsedRealtime() - startTime);
            String first = fallbackResult.first;
            long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1698407880593L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return first;
        }
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1698407880593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return "";
    }
}
