/*
 * Gives HandlerUtils' main-thread and background calls many alias names, each a one-line
 * delegation. The immediate-run aliases pass forcePost false, and the two-argument forms pass the
 * caller's flag through. The delay aliases go to postMainDelayed, and the cancel aliases go to
 * removeMainCallbacks. Only runInBackground with a flag adds logic of its own.
 */
package unnamed;

/**
 * 主线程/后台执行入口：HandlerUtils 的各种调用名
 */
public class MainThreadRunner extends HandlerUtils {

    public static void runOnUiThread(Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    public static void run(Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    public static void runOnMain(Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    public static void runInMainThread(Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    public static void runInUIThread(Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    /**
     * Unlike the one-argument run aliases, post goes to postToUiThread rather than runOnUiThread.
     */
    public static void post(Runnable runnable) {
        postToUiThread(runnable);
    }

    public static void post(Runnable runnable, boolean forcePost) {
        runOnUiThread(runnable, forcePost);
    }

    public static void postWithFlag(Runnable runnable, boolean forcePost) {
        runOnUiThread(runnable, forcePost);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        postMainDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postMainDelayed(runnable, delayMillis);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        postMainDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        removeMainCallbacks(runnable);
    }

    public static void remove(Runnable runnable) {
        removeMainCallbacks(runnable);
    }

    public static void cancel(Runnable runnable) {
        removeMainCallbacks(runnable);
    }

    public static void execute(Runnable runnable) {
        HandlerUtils.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        HandlerUtils.execute(runnable);
    }

    // 已在后台线程且不强制切换时直接执行，否则交给后台线程池
    public static void runInBackground(Runnable runnable, boolean forceAsync) {
        // A thread with no looper has a null myLooper, which also differs from the main looper, so
        // a plain worker thread runs the task inline. On the main thread, or with forceAsync true,
        // the task is queued instead, and a null runnable always goes to execute.
        if (runnable != null && !forceAsync && android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            runnable.run();
        } else {
            HandlerUtils.execute(runnable);
        }
    }
}
