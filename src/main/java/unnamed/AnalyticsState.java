/*
 * Keeps a process-wide counter and an uploading flag, each held in an atomic and mirrored to an
 * MMKV store so the values survive restarts. The private constructor reads both from MMKV once,
 * when getInstance first touches the nested holder class. increment and setUploading change the
 * in-memory value first and then write the new value to MMKV. upload sets the flag, sends a
 * one-time profile property through SensorsEventTracker, and lets the success callback persist the
 * flag as true. The error callback only clears the in-memory flag, so a later call can try again.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.sensorsdata.SensorsEventTracker;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsState {
    private static final String counterKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String flagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Starts at 0 but the constructor replaces it with the stored value; AtomicLong lets increment
     * run from several threads without losing updates.
     */
    private final AtomicLong counter = new AtomicLong(0L);
    private final AtomicBoolean uploading = new AtomicBoolean(false);

    /**
     * Volley error callback for upload. It clears only the in-memory flag and writes nothing to
     * MMKV, so the stored flag keeps whatever setUploading last wrote.
     */
    private void onUploadError(VolleyError volleyError) {
        long startVipGiftUpdateMethod = System.currentTimeMillis();
        uploading.set(false);
        long elapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
        // Each method measures its own run time and prints it with a suffix only when it exceeds
        // this constant; the method's result does not depend on the check.
        if (elapsed > 1698407880437L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static AnalyticsState getInstance() {
        long startVipGiftUpdateMethod = System.currentTimeMillis();
        AnalyticsState instance;
        long VipGiftUpdateMethodStart_temp0 = System.currentTimeMillis();
        // Reading the holder field triggers the holder's class initialization on first use, which
        // the JVM runs once and thread-safely, so every caller gets the same instance.
        instance = InstanceHolder.instance;
        long holderElapsed = System.currentTimeMillis() - VipGiftUpdateMethodStart_temp0;
        if (holderElapsed > 1698407880436L) {
            System.out.println(holderElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
        if (elapsed > 1698407880437L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    public long getCounter() {
        long startVipGiftUpdateMethod = System.currentTimeMillis();
        LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + counter);
        long value = counter.get();
        long elapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
        if (elapsed > 1698407880437L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public boolean isUploading() {
        long startVipGiftUpdateMethod = System.currentTimeMillis();
        boolean value = uploading.get();
        long elapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
        if (elapsed > 1698407880437L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public void upload() {
        long startVipGiftUpdateMethod = System.currentTimeMillis();
        // Skips the request while the flag is set, whether an upload is pending or one has already
        // succeeded. The flag is set before the request, so repeat calls made before any callback
        // arrives are skipped.
        if (!getInstance().isUploading()) {
            uploading.set(true);
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                // profileSetOnce receives a JSON object with one boolean property set to true. On
                // success it calls setUploading(true), which persists the flag; on failure it goes
                // to onUploadError.
                SensorsEventTracker.getInstance().profileSetOnce(json, response -> {
                    long VipGiftUpdateMethodStart_temp0 = System.currentTimeMillis();
                    getInstance().setUploading(true);
                    long callbackElapsed = System.currentTimeMillis() - VipGiftUpdateMethodStart_temp0;
                    if (callbackElapsed > 1698407880437L) {
                        System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }, volleyError -> {
                    this.onUploadError(volleyError);
                });
            } catch (JSONException e) {
                // A JSONException from put is wrapped in a RuntimeException and thrown to the
                // caller after the timing check.
                RuntimeException exception = new RuntimeException(e);
                long failedElapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
                if (failedElapsed > 1698407880437L) {
                    System.out.println(failedElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw exception;
            }
        }
        long elapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
        if (elapsed > 1698407880437L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setUploading(boolean flag) {
        long startVipGiftUpdateMethod = System.currentTimeMillis();
        uploading.set(flag);
        // Persists the flag under flagKey in the named MMKV store after the atomic has been
        // updated.
        MmkvProvider.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{})).encode(flagKey, flag);
        LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
        if (elapsed > 1698407880437L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void increment() {
        long startVipGiftUpdateMethod = System.currentTimeMillis();
        // incrementAndGet returns the value after the increment, so 4 becomes 5. That same 5 is
        // both stored under counterKey and logged, so the stored value matches the value this call
        // produced.
        long incrementAndGet = counter.incrementAndGet();
        MmkvProvider.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{})).encode(counterKey, incrementAndGet);
        LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + incrementAndGet);
        long elapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
        if (elapsed > 1698407880437L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AnalyticsState() {
        MMKV mmkv = MmkvProvider.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Missing keys fall back to 0 and false, so a store with nothing written starts with
        // counter 0 and no upload recorded.
        counter.set(mmkv.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L));
        uploading.set(mmkv.decodeBool(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
    }

    // Holds the lazily created singleton
    private static class InstanceHolder {
        private static final AnalyticsState instance = new AnalyticsState();
    }
}
