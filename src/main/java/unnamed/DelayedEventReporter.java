/*
 * Buffers statistics events in a StatCacheWorker and flushes them after a 15-second delay on a
 * handler created by StatUtils. The constructor and report put work into the buffer and then call
 * scheduleFlush. scheduleFlush posts this object as a Runnable, but only when no run is already
 * pending. run clears the pending flag and flushes everything buffered. The volatile scheduled
 * flag is the state shared between callers and the handler's thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class DelayedEventReporter implements EventReporter, Runnable, FlushScheduler {
    /**
     * Fifteen seconds, converted to the milliseconds that postDelayed expects.
     */
    private static final long FLUSH_DELAY_MS = TimeUnit.SECONDS.toMillis(15);
    private static final int BATCH_SIZE = 20;
    /**
     * True while a delayed run is pending. scheduleFlush sets it and run clears it, so calls made
     * in that window do not post a second run.
     */
    private volatile boolean scheduled;
    private final StatCacheWorker eventBuffer;
    private Handler handler;

    /**
     * Passes itself to the buffer as its FlushScheduler. At construction the buffer is cleared, a
     * flush with code 1 is requested, and a delayed flush is scheduled.
     */
    public DelayedEventReporter(ReporterConfig reporterConfig) {
        this.eventBuffer = new StatCacheWorker(reporterConfig, this);
        this.handler = StatUtils.createHandler(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        this.eventBuffer.requestClear();
        this.eventBuffer.requestFlush(1);
        scheduleFlush(1);
    }

    @Override
    public void flush() {
        long startTime2 = System.currentTimeMillis();
        this.eventBuffer.flushAll();
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880864L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void scheduleFlush(int requestCode) {
        long startTime2 = System.currentTimeMillis();
        StatUtils.logMessage(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + requestCode);
        if (this.scheduled) {
            long currentTime2 = System.currentTimeMillis();
            long totalTime2 = currentTime2 - startTime2;
            if (totalTime2 > 1698407880864L){
                System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        this.scheduled = true;
        StatUtils.logMessage(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + requestCode);
        this.handler.postDelayed(this, FLUSH_DELAY_MS);
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880864L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public void enqueue(JSONObject event) {
        long startTime2 = System.currentTimeMillis();
        this.eventBuffer.enqueueBatch(event);
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880864L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Acts only while a run is pending: it removes that run and sets the handler to null. The
     * scheduled flag is not reset here, so later scheduleFlush calls return early.
     */
    public void cancelScheduledFlush() {
        long startTime2 = System.currentTimeMillis();
        if (this.scheduled && this.handler != null) {
            this.handler.removeCallbacks(this);
            this.handler = null;
        }
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880864L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void report(String eventType, JSONObject payloadJson) {
        long startTime2 = System.currentTimeMillis();
        this.eventBuffer.enqueueStat(eventType, payloadJson);

        this.eventBuffer.requestFlush(20);

        scheduleFlush(3);
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880864L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void run() {
        long startTime2 = System.currentTimeMillis();
        this.scheduled = false;
        this.eventBuffer.flushAll();
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880864L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
