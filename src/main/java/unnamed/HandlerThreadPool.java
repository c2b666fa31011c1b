/*
 * Spreads Runnables over a fixed set of two HandlerThreads, sending each new task to the handler
 * with the fewest queued messages. CountingHandler keeps that tally: sendMessageAtTime, which
 * Handler's post and postDelayed pass through, counts up, and each dispatch counts down.
 * startThreads must run before any other call, because the handler slots stay null until then.
 * postOrRun adds a shortcut that runs the task inline when the caller is already on the chosen
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;

public class HandlerThreadPool {
    private static final int POOL_SIZE = 2;
    private static final String THREAD_NAME = StringDecoder.decode(
            new byte[] {},
            new byte[] {});
    private final CountingHandler[] handlers = new CountingHandler[POOL_SIZE];

    private static class CountingHandler extends Handler {
        private int pendingCount = 0;

        CountingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The count drops only after the message has run, so a task that is still executing
            // counts as pending.
            super.dispatchMessage(msg);
            pendingCount--;
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            pendingCount++;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }

    /**
     * Linear scan that keeps the first minimum, so ties go to the lower index: counts {2, 2} pick
     * slot 0, counts {3, 1} pick slot 1. Returns null only for an empty array.
     */
    @Nullable
    private CountingHandler pickLeastBusyHandler() {
        CountingHandler minHandler = null;
        if (handlers.length > 0) {
            minHandler = handlers[0];
            for (CountingHandler handler : handlers) {
                if (handler.pendingCount < minHandler.pendingCount) {
                    minHandler = handler;
                }
            }
        }
        return minHandler;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        Handler handler = pickLeastBusyHandler();
        if (handler != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // A runnable may sit on either thread, so every handler is asked to drop it.
        for (CountingHandler handler : handlers) {
            handler.removeCallbacks(runnable);
        }
    }


    /**
     * 启动固定线程数
     */
    public void startThreads() {
        for (int i = 0; i < handlers.length; i++) {
            // Each thread gets the decoded prefix followed by its index, 0 or 1.
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[] {},
                    new byte[] {}) + i);
            handlerThread.start();
            // HandlerThread.getLooper waits until the new thread has prepared its Looper, so each
            // handler is bound to a running loop.
            handlers[i] = new CountingHandler(handlerThread.getLooper());
        }
    }

    public void postOrRun(Runnable runnable, boolean delay) {
        if (runnable == null) {
            return;
        }
        Handler handler = pickLeastBusyHandler();
        if (handler != null) {
            // Runs inline only if the caller's thread is the one picked and no delay is asked for;
            // otherwise the task is queued, even when delay is false.
            if(Looper.myLooper() == handler.getLooper() && !delay) {
                runnable.run();
            }else {
                handler.post(runnable);
            }
        }
    }

    /**
     * Same as postOrRun with delay false, so the task may run before this call returns.
     */
    public void post(Runnable runnable) {
        postOrRun(runnable, false);
    }
}
