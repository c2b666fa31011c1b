/*
 * Wraps an Android CountDownTimer that runs for five seconds and ticks every 500 ms, forwarding
 * each tick's remaining milliseconds to a TimerCallback. The static start method is the only way
 * to build one, and the constructor starts the timer immediately, so the returned helper is
 * already counting down. cancel stops further ticks, and onFinish does not notify the callback, so
 * the caller sees only ticks.
 */
package unnamed;

import android.os.CountDownTimer;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.TimeUnit;

public class CountdownTimerHelper {
    /**
     * Five seconds is 5000 ms; with the 500 ms interval the remaining time reported to onTick
     * steps down from about 5000 toward zero.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5L);

    private CountDownTimer timer;

    /**
     * Private so that start is the only entry point; callback is called without a null check, so
     * it must be non-null.
     */
    private CountdownTimerHelper(final TimerCallback callback) {
        timer = new CountDownTimer(TIMEOUT_MILLIS, 500L) {

            @Override
            public void onTick(long millisUntilFinished) {
                long startTime = System.currentTimeMillis();
                callback.onTick(millisUntilFinished);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880526L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFinish() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880526L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        timer.start();
    }

    public static CountdownTimerHelper start(TimerCallback callback) {
        long startTime = System.currentTimeMillis();
        CountdownTimerHelper countdownTimerHelper = new CountdownTimerHelper(callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880526L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return countdownTimerHelper;
    }

    /**
     * CountDownTimer.cancel stops further onTick calls; the null check returns early when no timer
     * is set.
     */
    public void cancel() {
        long startTime = System.currentTimeMillis();
        if (timer == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880526L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        timer.cancel();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880526L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
