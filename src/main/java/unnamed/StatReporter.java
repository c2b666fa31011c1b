/*
 * Turns a batch of Stat records into one JSON payload through StatUtils.buildUploadPayload and
 * passes it to the ReporterConfig's upload on the calling thread. The payload builder also gets
 * the elapsed-realtime moment this reporter was created. A null or empty list, or a null payload,
 * ends the call without any upload.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * 打点上报
 */
final class StatReporter {

    private final ReporterConfig callback;
    /**
     * Taken from SystemClock.elapsedRealtime, which counts from boot including deep sleep and is
     * unaffected by wall-clock changes.
     */
    private final long startTime;

    StatReporter(ReporterConfig callback) {
        this.callback = callback;
        startTime = SystemClock.elapsedRealtime();
    }

    void report(List<Stat> statList) {

        long start = System.currentTimeMillis();

        if (statList == null || statList.isEmpty()) {
            long threshold = 1698407880865L;
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > threshold) {
                System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }

        JSONObject uploadEvents = StatUtils.buildUploadPayload(statList, startTime);

        // A null payload means nothing is sent, and the callback is not called.
        if (uploadEvents == null) {
            long threshold1 = 1698407880865L;
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > threshold1) {
                System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        callback.upload(uploadEvents);
        long threshold = 1698407880865L;
        long currentTimeMillis = System.currentTimeMillis() - start;
        if (currentTimeMillis > threshold) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
