/*
 * Accumulates how long the app is in use and keeps the running total in user SharedPrefs.
 * startTiming records the current uptime and schedules run on a background HandlerThread after one
 * minute. run stores a full minute and starts the next interval, while stopTiming stores the
 * partial interval and cancels the pending run. onResume and onPause map to startTiming and
 * stopTiming, and the single instance is created lazily through the holder class.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

public class UsageTimer implements TimingLifecycle, Runnable {

    private static final String USAGE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private long savedTotalMillis;
    private long startUptime;
    private TimerHandler handler;
    /**
     * 60,000 ms; a stopped interval is counted only if it is shorter than this.
     */
    private static final int DELAY_MILLIS = 60 * 1000;

    public static UsageTimer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final UsageTimer INSTANCE = new UsageTimer();
    }

    private UsageTimer() {
        super();
        // The starting total is read from user prefs, 0 if absent.
        savedTotalMillis = SharedPrefs.getUserPrefs(AppContext.getContext()).getLong(
                StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);

        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handlerThread.start();
        handler = new TimerHandler(handlerThread.getLooper());
    }

    private void addUsage(long duration) {
        SharedPrefs prefs = SharedPrefs.getUserPrefs(AppContext.getContext());
        savedTotalMillis += duration;
        prefs.putLong(USAGE_KEY, savedTotalMillis);
        prefs.commit();
    }

    public long getTotalDuration() {
        long totalDuration = 0L;
        // A startUptime of 0 means no interval is in progress. For example, started at uptime
        // 5,000, now 20,000 and stored 120,000 gives 135,000.
        if (startUptime != 0) {
            totalDuration = SystemClock.uptimeMillis() - startUptime;
        }
        totalDuration += SharedPrefs.getUserPrefs(AppContext.getContext()).getLong(USAGE_KEY, 0L);
        return totalDuration;
    }

    @Override
    public void startTiming() {
        startUptime = SystemClock.uptimeMillis();
        handler.postDelayed(this, DELAY_MILLIS);
    }

    @Override
    public void onPause() {
        stopTiming();
    }

    @Override
    public void stopTiming() {
        if (startUptime != 0) {
            long currentTime = SystemClock.uptimeMillis();
            long duration = currentTime - startUptime;
            startUptime = 0;
            // Only intervals shorter than a minute are added here, because full minutes are added
            // by run. For example, start 10,000 and stop 40,000 adds 30,000.
            if (duration < DELAY_MILLIS) {
                addUsage(duration);
            }
        }
        // Cancelling stops run from adding a minute after timing has stopped.
        handler.removeCallbacks(this);
    }

    @Override
    public void onResume() {
        startTiming();
    }

    // a full minute has passed: store it and start the next one
    @Override
    public void run() {
        startUptime = 0;
        addUsage(DELAY_MILLIS);
        startTiming();
    }


    public static class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }
    }
}
