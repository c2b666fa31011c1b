/*
 * Wraps an AdResultCallback with a main-thread timer that delivers a fallback value if no result
 * arrives in time. The timer starts in the constructor, so the delay counts from creation. A real
 * onResult cancels the timer and forwards to the delegate; if the timer fires first, onTimeout
 * passes the fallback through onResult and then runs the optional completion runnable, which runs
 * only on that path.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdResultCallback;

public class DelayedResultCallback<T> implements AdResultCallback<T> {

    private final AdResultCallback<T> delegate;
    private final Runnable task;
    /**
     * Set through setOnComplete; run only after a timeout and skipped when null.
     */
    private Runnable onCompleteRunnable;

    public DelayedResultCallback(AdResultCallback<T> delegate, int delay, T data) {
        this.delegate = delegate;
        // Stored in a field so onResult can cancel exactly this runnable.
        this.task = () -> onTimeout(data);
        HandlerUtils.postMainDelayed(task, delay);
    }

    // Delivers the fallback result when none arrived before the delay ran out
    private void onTimeout(T data) {
        long startTime = System.currentTimeMillis();

        // Going through onResult also clears the already-fired task before the delegate gets the
        // fallback data.
        onResult(data);
        if (this.onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407880513L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Must be set before the delay runs out to have any effect.
     */
    public void setOnComplete(Runnable r) {
        long startTime = System.currentTimeMillis();

        this.onCompleteRunnable = r;
        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407880513L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onResult(T data) {
        long startTime = System.currentTimeMillis();

        // Cancels the pending timeout so the fallback is not delivered after this result.
        HandlerUtils.removeMainCallbacks(task);
        // A null delegate is allowed; the result is then only used to cancel the timer.
        if (delegate != null) {
            delegate.onResult(data);
        }
        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407880513L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
