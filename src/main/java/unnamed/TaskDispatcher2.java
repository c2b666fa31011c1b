/*
 * Static wrappers that hand a Runnable to HandlerUtils. A task can be run on the background
 * handler after a delay, on the main thread at an uptime, or on the UI thread now. Each call is
 * followed by the same timing check, which prints only above a fixed threshold.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;

public final class TaskDispatcher2 {

    /**
     * The delay goes to the background handler unchanged.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        long startTime = System.currentTimeMillis();
        HandlerUtils.postBackgroundDelayed(task, delayMillis);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886597L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Turns an absolute uptime into a relative delay. For uptimeMillis 5000 when
     * SystemClock.uptimeMillis() is 4200, the task is posted 800 ms later. A time already passed
     * gives a negative delay.
     */
    public static void postAtTime(Runnable task, long uptimeMillis) {
        long startTime = System.currentTimeMillis();
        HandlerUtils.postMainDelayed(task, uptimeMillis - SystemClock.uptimeMillis());

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886597L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }


    /**
     * Always posts, even when called on the UI thread, which differs from the runOnUiThread path
     * below.
     */
    public static void post(Runnable task) {
        long startTime = System.currentTimeMillis();
        HandlerUtils.postToUiThread(task);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886597L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Passes false as the second argument of HandlerUtils.runOnUiThread; that method decides what
     * the flag means.
     */
    public static void runOnMainThread(Runnable task) {
        long startTime = System.currentTimeMillis();
        HandlerUtils.runOnUiThread(task, false);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886597L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

}
