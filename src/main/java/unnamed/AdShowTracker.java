/*
 * Keeps running totals of ad shows and summed eCPM, derives an accumulated ARPU from them, and
 * persists all three as one JSON record in MMKV so they survive restarts. Each count call passes
 * the loader's position id and eCPM to loadEcpm. That method drops the event when the user's
 * attribution time is more than 24 hours old; otherwise it hands the eCPM to EcpmTracker, which
 * delivers a BigDecimal to recordShow. recordShow updates the totals under a write lock, may
 * notify the CountCallback, and then rewrites the stored record.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 用于追踪广告展示的次数,水位, 累计
 */
public class AdShowTracker implements AdCountListener {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Only the write side is taken, in recordShow, so each read-modify-persist of the three totals
     * runs as one step when shows are reported from several threads.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private static final String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final MMKV store = MmkvUtils.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    // 总次数
    private int adShowCount = 0;
    // 一直累积的ECPM
    private BigDecimal accumulatedEcpm;
    // 这里是累积的ARPU
    private BigDecimal accumulatedArpu;

    /**
     * Restores the totals from the stored JSON. Any total that is still missing afterwards starts
     * at zero, so recordShow can always call add on it.
     */
    public AdShowTracker() {
        // 从文件里面格式化数据
        String cache = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        // With no stored string, parsing is skipped and the zero defaults below apply.
        if (!TextUtils.isEmpty(cache)) {
            ShowRecord showRecord = JSON.parseObject(cache, ShowRecord.class);
            if (showRecord != null) {
                adShowCount = showRecord.currentAdShowCount;
                // Both stored strings must be present and numeric, because new BigDecimal(String)
                // does not accept null or non-numeric text.
                accumulatedEcpm = new BigDecimal(showRecord.accumulativeEcpm);
                accumulatedArpu = new BigDecimal(showRecord.accumulativeArpu);
            }
        }

        if (null == accumulatedEcpm) {
            accumulatedEcpm = new BigDecimal(0);
        }
        if (null == accumulatedArpu) {
            accumulatedArpu = new BigDecimal(0);
        }
    }

    /**
     * 每次展示一条记录
     */
    private void recordShow(String positionId, IUserService userService, CountCallback callback, BigDecimal screenEcpm) {
        long startTimeMills = System.currentTimeMillis();
        // The count, the eCPM sum and the ARPU are read, changed and written back together, so no
        // concurrent show can slip between these steps.
        lock.writeLock().lock();
        try {
            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + screenEcpm);
            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adShowCount);
            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedEcpm.toString());
            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedArpu.toString());
            // 累计展示次数加1
            adShowCount++;
            // 累加ecpm
            accumulatedEcpm = accumulatedEcpm.add(screenEcpm);
            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adShowCount);
            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedEcpm.toString());
            // 转出来ARPU 累计ECPM*100/1000
            BigDecimal value = accumulatedEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + value.toString());
            if (userService != null) {
                long installTime = userService.getUserAttributionTime();
                // The 24-hour window is 86,400,000 ms counted from the attribution time. When no
                // user service exists, the callback is skipped entirely, but the totals are still
                // updated.
                if (System.currentTimeMillis() - installTime <= 24 * 60 * 60 * 1000) {
                    // compareTo ignores scale, so 2.500 and 2.5 count as equal. The callback fires
                    // only when the rounded ARPU actually changed since the previous show.
                    if (value.compareTo(accumulatedArpu) != 0) {
                        LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (callback != null) {
                            callback.onCount(value.toString());
                        }
                    }
                } else {
                    LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The new ARPU is stored whether or not the callback fired, so the next show is
            // compared against this value.
            accumulatedArpu = value;
            // Persisting inside the lock keeps the stored record in step with the in-memory
            // totals.
            String cache = ShowRecord.toJson(adShowCount, accumulatedEcpm.toString(), accumulatedArpu.toString());
            store.encode(cacheKey, cache);
        } finally {
            lock.writeLock().unlock();
            long elapsedTimeMills = System.currentTimeMillis() - startTimeMills;
            if (elapsedTimeMills > 1698407880507L) {
                System.out.println(elapsedTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }


    private void loadEcpm(String positionId, double ecpm, CountCallback callback) {
        long startTimeMills = System.currentTimeMillis();
        // The user service can be absent. In that case the age check below is skipped and the eCPM
        // is still dispatched.
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (userService != null) {
            long installTime = userService.getUserAttributionTime();
            // 归因时间超过24小时的不再统计
            if (System.currentTimeMillis() - installTime > 24 * 60 * 60 * 1000) {
                LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsedTimeMills = System.currentTimeMillis() - startTimeMills;
                if (elapsedTimeMills > 1698407880507L) {
                    System.out.println(elapsedTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        // recordShow receives the user service looked up here, so both methods judge the 24-hour
        // window against the same service.
        EcpmTracker.getInstance().dispatchEcpm(ecpm, aDouble -> recordShow(positionId, userService, callback, aDouble));
        long elapsedTimeMills = System.currentTimeMillis() - startTimeMills;
        if (elapsedTimeMills > 1698407880507L) {
            System.out.println(elapsedTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does nothing with the callback. Callbacks only arrive per event through count.
     */
    @Override
    public void register(CountCallback callback) {
        long startTimeMills = System.currentTimeMillis();
        long elapsedTimeMills = System.currentTimeMillis() - startTimeMills;
        if (elapsedTimeMills > 1698407880507L) {
            System.out.println(elapsedTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void count(AdLoader adLoader, CountCallback callback) {
        long startTimeMills = System.currentTimeMillis();
        loadEcpm(adLoader.getPositionId(), adLoader.getEcpm(), callback);
        long elapsedTimeMills = System.currentTimeMillis() - startTimeMills;
        if (elapsedTimeMills > 1698407880507L) {
            System.out.println(elapsedTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getId() {
        long startTimeMills = System.currentTimeMillis();
        long elapsedTimeMills = System.currentTimeMillis() - startTimeMills;
        if (elapsedTimeMills > 1698407880507L) {
            System.out.println(elapsedTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns a fixed constant as this listener's id.
        return 10029;
    }

    /**
     * JSON shape of the persisted totals. ARPU is written under the key "accumulativeARPU", and
     * the amounts are kept as strings so BigDecimal precision survives the round trip.
     */
    private static class ShowRecord {
        // 累计展示次数
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        // 累计ECPM
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        // 累计ARPU
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * Builds a record from the three values and serializes it with fastjson. Its output is
         * what the constructor parses back.
         */
        public static String toJson(int currentAdShowCount, String accumulativeEcpm, String accumulativeArpu) {
            long startTimeMills = System.currentTimeMillis();
            ShowRecord showRecord = new ShowRecord();
            showRecord.currentAdShowCount = currentAdShowCount;
            showRecord.accumulativeEcpm = accumulativeEcpm;
            showRecord.accumulativeArpu = accumulativeArpu;
            String result = JSON.toJSONString(showRecord);
            long elapsedTimeMills = System.currentTimeMillis() - startTimeMills;
            if (elapsedTimeMills > 1698407880507L) {
                System.out.println(elapsedTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
    }
}
