/*
 * Runs a task repeatedly on a Handler, using a persisted flag to choose the first delay:
 * startDelay until the flag is set, period afterwards. schedule() stores the task and timings and
 * posts a start message, which the handler turns into a delayed tick that runs the task and
 * reposts itself after period. execute() runs the task at once on the caller's thread, drops
 * queued ticks and sets the flag, so the next schedule() starts a fresh chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

/**
 * A repeating timer task executor
 * <p>
 * 1) execute() runs the task immediately
 * 2) schedule() waits [startDelay] before the first tick, or [period] once marked ready
 * 3) then triggers the task repeatedly every [period]
 */
class RepeatingTimer {

    /**
     * MSG_TICK is the self-reposting message, while the other codes only set up or restart the
     * delay before a MSG_TICK.
     */
    private static final int MSG_START = 1;
    private static final int MSG_TICK = 3;
    private static final int MSG_SCHEDULE = 2;
    private static final int MSG_RESET = 0;
    private Runnable task;
    private long period;
    private long startDelay;
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so ticks
     * and the task run on that thread.
     */
    private Handler handler = new TickHandler();
    private PreferenceStore prefs = new PreferenceStore(AdCoreConfig.getContext(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * This flag is read once at construction with a default of false, and markReady is the only
     * place that sets it.
     */
    private boolean ready = prefs.getBooleanOrDefault(StringDecoder.decode(new byte[]{},
            new byte[]{}), false);
    /**
     * This is true when no chain of ticks is pending, and postFirstTick posts only while it is
     * true. Repeated schedule() calls therefore post just one start, and cancelPending re-arms it.
     */
    private boolean pendingStart = true;

    public RepeatingTimer() {}

    void execute() {
        long start = System.currentTimeMillis();
        cancelPending();//取消handler发送&removeMessages消息功能

        task.run();

        if (!ready) {
            markReady();
        }

        long end = System.currentTimeMillis() - start;
        if (end > 1698407880290L) {
            System.out.println(end+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void cancelPending() {
        long start = System.currentTimeMillis();
        handler.removeMessages(MSG_TICK);
        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        pendingStart = true;

        long end = System.currentTimeMillis() - start;
        if (end > 1698407880290L) {
            System.out.println(end+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void schedule(Runnable task, long startDelay, long period) {
        long start = System.currentTimeMillis();
        this.task = task;
        this.startDelay = startDelay;
        this.period = period;

        postFirstTick();

        long end = System.currentTimeMillis() - start;
        if (end > 1698407880290L) {
            System.out.println(end+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void postFirstTick() {
        long start = System.currentTimeMillis();
        if (pendingStart) {
            if (!ready) {
                handler.sendEmptyMessage(MSG_START);//未
            } else {
                handler.sendEmptyMessage(MSG_SCHEDULE);//已
            }
        }

        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        pendingStart = false;

        long end = System.currentTimeMillis() - start;
        if (end > 1698407880290L) {
            System.out.println(end+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void markReady() {
        long start = System.currentTimeMillis();
        ready = true;
        prefs.saveBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);

        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long end = System.currentTimeMillis() - start;
        if (end > 1698407880290L) {
            System.out.println(end+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private class TickHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            long start = System.currentTimeMillis();
            switch (msg.what) {
                case MSG_START:
                    Message message = Message.obtain();
                    message.what = MSG_TICK;
                    // The delay is stored in arg1 so the tick can tell it is the first one. With
                    // startDelay 5000, the first tick carries 5000 and matches, while reposted
                    // ticks are empty messages whose arg1 is 0.
                    message.arg1 = (int) startDelay;
                    sendMessageDelayed(message, startDelay);
                    break;

                case MSG_SCHEDULE:
                    sendEmptyMessageDelayed(MSG_TICK, period);
                    break;

                case MSG_TICK:
                    task.run();

                    // If startDelay is 0, every tick's arg1 of 0 matches, so markReady runs on
                    // each tick.
                    if (msg.arg1 == startDelay) {
                        markReady();
                    }

                    sendEmptyMessageDelayed(MSG_TICK, period);//重复执行
                    break;

                // Restarts the chain: any queued tick is dropped and the next one waits a full
                // period.
                case MSG_RESET:
                    removeMessages(MSG_TICK);
                    sendEmptyMessageDelayed(MSG_TICK, period);
                    break;
            }

            long end = System.currentTimeMillis() - start;
            if (end > 1698407880290L) {
                System.out.println(end+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }


    }
}
