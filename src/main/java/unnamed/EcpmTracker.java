/*
 * Keeps a per-day running total of ad eCPM values and the ARPU figure derived from it, and
 * persists them as JSON in an MMKV store. Calls enter through count, which passes the loader's
 * position id and eCPM through recordLoaderEcpm and dispatchEcpm into recordEcpm as a BigDecimal.
 * recordEcpm resets the totals when the stored date differs from today, adds the new value, and
 * recomputes ARPU. It reports the result to the caller's CountCallback when ARPU has changed, then
 * writes the whole state back. One shared instance, built from the persisted state, holds these
 * fields for all callers.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Process-wide tracker; the private constructor means the only instance is the one held by
 * SingletonHolder.
 */
public class EcpmTracker implements AdCountListener {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String ecpmKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lastDateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stateKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Only the write lock is taken in this class, inside recordEcpm, so updates from different
     * threads run one at a time.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Day comparisons compare formatted strings, so they are only as fine-grained as this pattern;
     * SimpleDateFormat is not thread-safe, and recordEcpm uses it only while holding the write
     * lock.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());

    private final MMKV kvStore;

    /**
     * Number of values added since the last reset, restored from the persisted state at startup.
     */
    private int showCount;
    /**
     * Sum of the eCPM values added since the last reset; never null once the constructor returns.
     */
    private BigDecimal accumulatedEcpm;
    /**
     * ARPU as computed on the last recordEcpm call, also compared against the next result to
     * decide whether to notify.
     */
    private BigDecimal accumulativeArpu;
    /**
     * Formatted date of the last update; empty or null makes isSameDay return false, which forces
     * a reset.
     */
    private String lastUpdateDate;

    /**
     * Does all the state change for one value under the write lock, so the reset, add, compute and
     * persist steps are never seen half done.
     */
    private void recordEcpm(String s, CountCallback callback, BigDecimal ecpmValue) {

        final long startTime = System.currentTimeMillis();

        lock.writeLock().lock();
        try {

            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);

            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmValue);

            // Counters only carry over within the same day
            if (!isSameDay(lastUpdateDate)) {

                // Also reached on the first call after a fresh install, because lastUpdateDate is
                // then null.
                showCount = 0;
                accumulatedEcpm = new BigDecimal(0);
                accumulativeArpu = new BigDecimal(0);
            }

            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);

            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedEcpm.toString());

            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulativeArpu.toString());

            // Counted before the sum is updated, so after a reset the first value gives showCount
            // 1.
            showCount++;

            accumulatedEcpm = accumulatedEcpm.add(ecpmValue);

            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);

            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedEcpm.toString());

            // ARPU is the sum times 100 over 1000, kept to 3 decimals and always rounded away from
            // zero. For example, a sum of 12.5 gives 1250 / 1000 = 1.250, and a sum of 0.0123
            // gives 0.00123, which rounds up to 0.002.
            BigDecimal currentArpu = accumulatedEcpm
                    .multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + currentArpu.toString());

            // This check reads a separate stored date (lastDateKey), not lastUpdateDate.
            if (isFirstShowOfDay()) {

                LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // compareTo ignores scale, so 1.25 and 1.250 count as equal and do not trigger a
                // callback.
                if (currentArpu.compareTo(accumulativeArpu) != 0) {

                    LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    if (callback != null) {
                        callback.onCount(currentArpu.toString());
                    }
                }
            } else {
                LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Stored whether or not the callback fired, so the next call compares against this
            // value.
            accumulativeArpu = currentArpu;

            lastUpdateDate = dateFormat.format(System.currentTimeMillis());

            // All four fields are written together as one JSON string under stateKey, which the
            // constructor reads back.
            String persistedState = PersistedState.serialize(showCount,
                    accumulatedEcpm.toString(),
                    accumulativeArpu.toString(),
                    lastUpdateDate);

            kvStore.putString(stateKey, persistedState);
        } finally {
            lock.writeLock().unlock();

            final long stopTime = System.currentTimeMillis();
            final long timeMillis = (stopTime - startTime);
            if (timeMillis > 1698407880505L) {

                final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

                System.out.println(message);
            }
        }
    }

    /**
     * Touching SingletonHolder makes the JVM initialize it once, on first access, so the
     * constructor and its disk read run a single time even if several threads call this at once.
     */
    public static EcpmTracker getInstance() {
        long s = System.currentTimeMillis();
        EcpmTracker instance = SingletonHolder.INSTANCE;

        final long stopTime = System.currentTimeMillis();
        final long timeMillis = (stopTime - s);
        if (timeMillis > 1698407880505L) {

            final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

            System.out.println(message);
        }
        return instance;
    }

    private void recordLoaderEcpm(String pid, double ecpmValue, CountCallback callback) {
        long s = System.currentTimeMillis();
        // The lambda runs synchronously inside dispatchEcpm, so recordEcpm has finished before
        // this method returns.
        dispatchEcpm(ecpmValue, bigDecimal -> recordEcpm(pid, callback, bigDecimal));
        long q = System.currentTimeMillis();
        long ww = q - s;
        if (ww > 1698407880505L) {

            final String message = ww + StringDecoder.decode(new byte[]{}, new byte[]{});

            System.out.println(message);
        }

    }

    /**
     * Returns true only when date matches today formatted with dateFormat; null or empty input
     * returns false.
     */
    private boolean isSameDay(String date) {

        final long startTime = System.currentTimeMillis();

        if (TextUtils.isEmpty(date)) {

            final long stopTime = System.currentTimeMillis();
            final long timeMillis = (stopTime - startTime);
            if (timeMillis > 1698407880505L) {

                final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

                System.out.println(message);
            }
            return false;
        }

        final boolean result = date.equals(dateFormat.format(System.currentTimeMillis()));

        final long stopTime = System.currentTimeMillis();
        final long timeMillis = (stopTime - startTime);
        if (timeMillis > 1698407880505L) {

            final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

            System.out.println(message);
        }
        return result;
    }

    /**
     * When no date is stored under lastDateKey, it stores today's date and returns true. Otherwise
     * it returns whether the stored date equals today; in this class that key is written only when
     * it is empty.
     */
    private boolean isFirstShowOfDay() {

        final long startTime = System.currentTimeMillis();

        String date = kvStore.getString(lastDateKey, null);

        if (TextUtils.isEmpty(date)) {

            kvStore.putString(lastDateKey, dateFormat.format(System.currentTimeMillis()));

            final long stopTime = System.currentTimeMillis();
            final long timeMillis = (stopTime - startTime);
            if (timeMillis > 1698407880505L) {

                final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

                System.out.println(message);
            }
            return true;
        }

        final boolean result = date.equals(dateFormat.format(System.currentTimeMillis()));

        final long stopTime = System.currentTimeMillis();
        final long timeMillis = (stopTime - startTime);
        if (timeMillis > 1698407880505L) {

            final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

            System.out.println(message);
        }
        return result;
    }

    /**
     * Returns the last computed ARPU without taking the lock; the value is 0 until the first
     * recordEcpm call or persisted state sets it.
     */
    public BigDecimal getAccumulativeArpu() {

        final long startTime = System.currentTimeMillis();

        final BigDecimal result = accumulativeArpu;

        final long stopTime = System.currentTimeMillis();
        final long timeMillis = (stopTime - startTime);
        if (timeMillis > 1698407880505L) {

            final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

            System.out.println(message);
        }
        return result;
    }

    @Override
    public void register(CountCallback callback) {
        final long startTime = System.currentTimeMillis();

        final long stopTime = System.currentTimeMillis();
        final long timeMillis = (stopTime - startTime);
        if (timeMillis > 1698407880505L) {

            final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

            System.out.println(message);
        }
    }

    @Override
    public void count(AdLoader loader, CountCallback callback) {
        final long startTime = System.currentTimeMillis();

        if (loader == null) {

            final long stopTime = System.currentTimeMillis();
            final long timeMillis = (stopTime - startTime);
            if (timeMillis > 1698407880505L) {

                final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

                System.out.println(message);
            }
            return;
        }

        // The loader's position id is used only for logging in recordEcpm; the eCPM is the value
        // that gets added.
        recordLoaderEcpm(loader.getPositionId(), loader.getEcpm(), callback);

        final long stopTime = System.currentTimeMillis();
        final long timeMillis = (stopTime - startTime);
        if (timeMillis > 1698407880505L) {

            final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

            System.out.println(message);
        }
    }

    @Override
    public int getId() {

        final long startTime = System.currentTimeMillis();

        final int result = 10;

        final long stopTime = System.currentTimeMillis();
        final long timeMillis = (stopTime - startTime);
        if (timeMillis > 1698407880505L) {

            final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

            System.out.println(message);
        }
        return result;
    }

    /**
     * Holder class for the one instance, created the first time getInstance reads INSTANCE.
     */
    private static class SingletonHolder {

        private static final EcpmTracker INSTANCE = new EcpmTracker();
    }

    /**
     * Receives the eCPM after dispatchEcpm has converted it to a BigDecimal.
     */
    public interface EcpmCallback {

        void onEcpmValue(BigDecimal bigDecimal);
    }

    private static class PersistedState {

        @JSONField(name = "currentAdShowCount") public int currentAdShowCount;
        @JSONField(name = "accumulativeEcpm") public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU") public String accumulativeArpu;
        /**
         * Despite its key name, this holds the lastUpdateDate string.
         */
        @JSONField(name = "cacheDayARPU") public String cacheDayArpu;

        public static String serialize(int showCount, String accumulatedEcpm, String arpu,
                                       String date) {

            final long startTime = System.currentTimeMillis();

            PersistedState state = new PersistedState();
            state.currentAdShowCount = showCount;
            state.accumulativeEcpm = accumulatedEcpm;
            state.accumulativeArpu = arpu;
            state.cacheDayArpu = date;

            String result = JSON.toJSONString(state);

            final long stopTime = System.currentTimeMillis();
            final long timeMillis = (stopTime - startTime);
            if (timeMillis > 1698407880505L) {

                final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

                System.out.println(message);
            }
            return result;
        }
    }

    /**
     * Loads the last saved state when present, then makes sure both BigDecimal fields are non-null
     * so recordEcpm can add to them without checks.
     */
    private EcpmTracker() {
        this.kvStore = MmkvUtils.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));

        String json = kvStore.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(json)) {

            // new BigDecimal(String) below throws on null or non-numeric text, so a stored object
            // must carry both number fields as decimal strings.
            PersistedState persisted = JSON.parseObject(json, PersistedState.class);
            if (persisted != null) {
                showCount = persisted.currentAdShowCount;
                accumulatedEcpm = new BigDecimal(persisted.accumulativeEcpm);
                accumulativeArpu = new BigDecimal(persisted.accumulativeArpu);
                lastUpdateDate = persisted.cacheDayArpu;
            }
        }

        // Reached when nothing was stored or parsing gave null; the count then keeps its default 0
        // and the date stays null, which forces a reset on the first record.
        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }

        if (accumulativeArpu == null) {
            accumulativeArpu = new BigDecimal(0);
        }
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than the
     * longer binary expansion new BigDecimal(double) would give.
     */
    public void dispatchEcpm(double ecpmValue, EcpmCallback callback) {

        final long startTime = System.currentTimeMillis();

        callback.onEcpmValue(BigDecimal.valueOf(ecpmValue));

        final long stopTime = System.currentTimeMillis();
        final long timeMillis = (stopTime - startTime);
        if (timeMillis > 1698407880505L) {

            final String message = timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{});

            System.out.println(message);
        }
    }
}
