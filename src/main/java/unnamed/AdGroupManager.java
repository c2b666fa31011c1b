/*
 * Decides whether an ad placement may be shown, based on a JSON list of placement configs that is
 * kept in memory and also persisted to MMKV storage. refreshEntry parses new JSON into the
 * in-memory map right away and writes the raw text to storage on a background executor.
 * isAdAllowed reads the map through getEntryMap, which rebuilds it from the stored text on first
 * use, or whenever the map is still null. A config enters the map only if at least one of its
 * user-group tokens is accepted by ChecksumUtils.containsCurrentChecksum, and it is keyed by
 * placement. A matched config's day and times values are then compared with the account's age in
 * days and with ConfigManager.getLimit().
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.UserInfo;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.basis.utils.MmkvManager;
import com.syvetor.basis.utils.TimeUtils;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdGroupManager {

    private static final String configKey = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    private static final String cacheKey = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    private static final String logTag = StringDecoder.decode(
            new byte[]{}, new byte[]{}) + AdGroupManager.class.getSimpleName();

    /**
     * Maps each placement to its config and is null until a parse produces a list. While storage
     * holds nothing parsable it stays null, so getEntryMap repeats the storage read on every call.
     */
    private Map<String, AdConfig> entryCache = null;

    private final MMKV storage = MmkvManager.getInstance().getMMKV(StringDecoder.decode(
            new byte[]{}, new byte[]{}));

    /**
     * Stores the raw JSON text rather than the filtered map, so the group filter is applied again
     * when the text is parsed from storage later. Storage exceptions are swallowed, so a failure
     * only loses the cached copy.
     */
    private void saveCache(String data) {
        try {
            storage.encode(cacheKey, data);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * INSTANCE is built by the JVM's class initialization the first time getInstance touches
     * SingletonHolder, so it is created once without explicit locking.
     */
    private static final class SingletonHolder {
        private static final AdGroupManager INSTANCE = new AdGroupManager();
    }

    public static AdGroupManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * entryCache can still be null on return when the stored text is empty or unparsable, and
     * isAdAllowed treats that as not allowed.
     */
    private Map<String, AdConfig> getEntryMap() {
        if (entryCache == null) {
            parseEntries(storage.decodeString(cacheKey, ""));
        }
        return entryCache;
    }

    /**
     * If the parse result is null or an exception is thrown before the map is assigned, the
     * previous map is kept. Once a list parses, a new map replaces the old one before it is
     * filled, so a list with no matching groups yields an empty map rather than keeping the old
     * entries.
     */
    private void parseEntries(String data) {
        if (data != null) {
            try {
                List<AdConfig> entries = JSON.parseArray(data, AdConfig.class);
                if (entries != null) {
                    entryCache = new HashMap<>();
                    for (AdConfig entry : entries) {
                        String[] tokens = entry.getUserGroups();
                        // Configs without a userGroup are skipped and never reach the map.
                        if (tokens == null) {
                            continue;
                        }
                        // One accepted token is enough to add the config. If several matching
                        // configs share a placement, the later one in the list wins because put
                        // overwrites.
                        for (String token : tokens) {
                            if (ChecksumUtils.containsCurrentChecksum(token)) {
                                entryCache.put(entry.adPlacement, entry);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    // Allowed while the account age in days is below the configured days and the
    // count is within the configured times (-1 means no limit on times).
    public boolean isAdAllowed(String placement) {
        LogUtils.log(logTag, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        LogUtils.log(logTag, placement + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        Map<String, AdConfig> map = getEntryMap();
        // A null map means nothing was stored or the parse failed; an empty map means no config
        // matched a group. Both deny.
        if (map == null) {
            LogUtils.log(logTag, placement + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            LogUtils.log(logTag, placement + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            LogUtils.log(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            return false;
        } else if (map.isEmpty()) {
            LogUtils.log(logTag, placement + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            LogUtils.log(logTag, placement + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            LogUtils.log(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            return false;
        }
        AdConfig entry;

        // Placements absent from the map fall through to the final return false.
        if (map.containsKey(placement)) {
            entry = map.get(placement);
            if (entry != null) {
                LogUtils.log(logTag, placement + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                // dayAndTimes holds two integers split on a decoded separator: first the day
                // window, then the times cap. A null field, a missing second part or a non-numeric
                // value throws and is caught below, which denies the placement.
                String freqRange = entry.dayAndTimes;
                try {
                    String[] array = freqRange.split(StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                    int days = Integer.parseInt(array[0]);
                    int times = Integer.parseInt(array[1]);
                    LogUtils.log(logTag, placement + StringDecoder.decode(
                            new byte[]{}, new byte[]{}) + days);
                    LogUtils.log(logTag, placement + StringDecoder.decode(
                            new byte[]{}, new byte[]{}) + times);

                    UserInfo userInfo = ComponentManager.Companion.getInstance().getAccountProvider()
                            .getUserInfo();
                    // Without user info, the start time is the current time, so the account age is
                    // measured from now.
                    long startTime = userInfo != null ? userInfo.registerTime : System.currentTimeMillis();
                    long day = TimeUtils.daysBetween(startTime, System.currentTimeMillis());
                    LogUtils.log(logTag, placement + StringDecoder.decode(
                            new byte[]{}, new byte[]{}) + day + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                    // Example: if dayAndTimes gives days=7 and times=3, an account that is 2 days
                    // old passes this check. At 7 days or more the placement is denied whatever
                    // the limit.
                    if (day < days) {
                        LogUtils.log(logTag, placement + StringDecoder.decode(
                                new byte[]{}, new byte[]{}) + day);
                        // For -1 the method returns here, before ConfigManager.getLimit is ever
                        // read.
                        if (times == -1) {
                            LogUtils.log(logTag, placement + StringDecoder.decode(
                                    new byte[]{}, new byte[]{}) + times);
                            LogUtils.log(logTag, placement + StringDecoder.decode(
                                    new byte[]{}, new byte[]{}));
                            LogUtils.log(logTag, StringDecoder.decode(
                                    new byte[]{}, new byte[]{}));
                            return true;
                        }
                        long limit = ConfigManager.getLimit();
                        LogUtils.log(logTag, placement + StringDecoder.decode(
                                new byte[]{}, new byte[]{}) + limit + StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                        // Continuing the example, a getLimit() of 3 gives 3 <= 3 and allows the
                        // placement, while 4 denies it. A negative times value other than -1
                        // denies any non-negative limit.
                        if (limit <= times) {
                            LogUtils.log(logTag, placement + StringDecoder.decode(
                                    new byte[]{}, new byte[]{}) + times);
                            LogUtils.log(logTag, placement + StringDecoder.decode(
                                    new byte[]{}, new byte[]{}));
                            LogUtils.log(logTag, StringDecoder.decode(
                                    new byte[]{}, new byte[]{}));
                            return true;
                        }
                        LogUtils.log(logTag, placement + StringDecoder.decode(
                                new byte[]{}, new byte[]{}) + day);
                        LogUtils.log(logTag, placement + StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                        LogUtils.log(logTag, StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                        return false;
                    }
                    LogUtils.log(logTag, placement + StringDecoder.decode(
                            new byte[]{}, new byte[]{}) + day);
                    LogUtils.log(logTag, placement + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                    LogUtils.log(logTag, StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                    return false;
                } catch (Exception e) {
                    LogUtils.log(logTag, placement + StringDecoder.decode(
                            new byte[]{}, new byte[]{}) + e.toString());
                    LogUtils.log(logTag, placement + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                    LogUtils.log(logTag, StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                    return false;
                }
            }
            // Reached when containsKey succeeds but the mapped value is null.
            LogUtils.log(logTag, placement + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            LogUtils.log(logTag, placement + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            LogUtils.log(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            return false;
        }
        LogUtils.log(logTag, placement + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        LogUtils.log(logTag, placement + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        LogUtils.log(logTag, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return false;
    }

    /**
     * Null or empty data is ignored, which keeps both the current map and the stored copy. Parsing
     * runs on the caller's thread, so isAdAllowed sees the new config as soon as this returns;
     * only the storage write is deferred.
     */
    public void refreshEntry(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        parseEntries(data);

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                saveCache(data);
            }
        });
    }

    private AdGroupManager() {
    }

    public static class AdConfig {

        @JSONField(name = "userGroup")
        public String userGroup;

        @JSONField(name = "adPlacement")
        public String adPlacement;

        @JSONField(name = "dayAndTimes")
        public String dayAndTimes;

        /**
         * Splits userGroup on a decoded separator into the tokens that parseEntries checks. A null
         * userGroup returns null, which makes parseEntries skip that config.
         */
        public String[] getUserGroups() {
            if (userGroup != null) {
                return userGroup.split(StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }
}
