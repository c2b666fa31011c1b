package unnamed;

/**
 * Runs a task on the main thread after a delay (the drama screens' timers); the work is MainThreadRunner's.
 */
public final class ThreadUtils2 {

    private ThreadUtils2() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThreadRunner.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }
}
