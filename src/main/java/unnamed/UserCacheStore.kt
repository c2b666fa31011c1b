/*
 * Keeps small pieces of app and user state in three MMKV stores, fetching each store from
 * MmkvManager on every call rather than holding it. Plain getters and setters map one method pair
 * to one key, and when a store cannot be obtained every writer returns without writing while
 * readers fall back to a default. Two counter records are stored as fastjson strings and rewritten
 * whole on each update. Their per-day count restarts whenever the saved last time is not today.
 * Per-drama playback positions live in a separate store keyed by drama id.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.syvetor.basis.net.NetUtils
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.MmkvManager
import com.syvetor.basis.utils.date.DateFormatUtil
import com.syvetor.basis.utils.date.DateStyle
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.vipgift.StringDecoder
import java.util.Date
import java.util.Objects

object UserCacheStore {

    /**
     * Lets Java callers reach this object as a plain static field instead of through the Kotlin
     * INSTANCE accessor.
     */
    @JvmField
    val instance: UserCacheStore = this

    /**
     * Name of the store used for the counters, string list, saved date, last time and expiry
     * entries; all names and keys are decoded once when the object is initialised.
     */
    private val USER_STORE_NAME = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val KEY_USAGE_STATS = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val KEY_DAILY_COUNT = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Name of the store for app-level values: version, identifiers, token, tag, flag, label and
     * device hash.
     */
    private val APP_STORE_NAME = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val VALUE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val PENDING = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val SIGN = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val LABEL = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val VERSION = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val LAST_TIME = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Name of the store that holds one playback entry per drama id; the keys declared right after
     * it are used with the other two stores, not this one.
     */
    private val LAST_VIEW_TIME_STORE_NAME = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Used as a prefix: getCountFor and incrementCount append the caller's value, giving one
     * counter key per distinct value.
     */
    private val COUNT = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val LIST = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val DATE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val EXPIRE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val LAST_LABEL = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Returns null when the store is missing, nothing is saved, or the JSON cannot be parsed, so
     * callers treat null as a zero count or a fresh counter.
     */
    private fun readDailyCounter(): DailyCounter? {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME)
        if (store != null) {
            try {
                val raw = store.decodeString(KEY_DAILY_COUNT, "")
                if (!TextUtils.isEmpty(raw)) {
                    return JSON.parseObject(raw, DailyCounter::class.java)
                }
            } catch (ignored: Exception) {
            }
        }
        return null
    }

    /**
     * Replaces the whole serialised record; there is no partial update of single fields.
     */
    private fun writeUsageStats(stats: UsageStats) {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME) ?: return
        store.encode(KEY_USAGE_STATS, JSON.toJSONString(stats))
    }

    private fun writeDailyCounter(counter: DailyCounter) {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME) ?: return
        store.encode(KEY_DAILY_COUNT, JSON.toJSONString(counter))
    }

    /**
     * Keys in the app store, read and written by the user id, device id, ad id, OAID, mobile and
     * boolean flag accessors below, plus the device hash.
     */
    private val EXTRA = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val EXTRA2 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val EXTRA3 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val EXTRA4 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val EXTRA5 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val BOOL_FLAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val DEVICE_HASH = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /** 获取最后播放时间 */
    fun getLastPlayTime(dramaProgress: DramaProgress?): Long {
        // Returns 0 when the store or progress is missing, the drama is absent, nothing is saved,
        // or the saved episode differs from the current one.
        val mmkv = MmkvManager.getInstance().getMmkv(LAST_VIEW_TIME_STORE_NAME)
        if (mmkv == null || dramaProgress == null) {
            return 0L
        }

        val dramaProfile = dramaProgress.gzdpDrama ?: return 0L
        val value = mmkv.decodeString(dramaProfile.dramaId.toString(), "")
        // The extra null test lets Kotlin treat value as non-null for the split below.
        if (TextUtils.isEmpty(value) || value == null) {
            return 0L
        }

        // 存储格式为 "集数,时间"
        val pair = value.split(",", ignoreCase = true, limit = 0)
        // Example: a saved "3,45000" with currentEpisode 3 returns 45000; with currentEpisode 4 it
        // returns 0. The first element always exists because split returns at least one part.
        if (pair[0] == dramaProfile.currentEpisode.toString()) {
            try {
                // A missing second part or a non-numeric time throws here and is caught, so the
                // method falls through to 0.
                return pair[1].toLong()
            } catch (_: Exception) {
            }
        }
        return 0L
    }

    /** 保存最后播放时间 */
    fun saveLastPlayTime(dramaProgress: DramaProgress?, time: Long) {
        val mmkv = MmkvManager.getInstance().getMmkv(LAST_VIEW_TIME_STORE_NAME)
        if (mmkv == null || dramaProgress == null) {
            return
        }

        val dramaProfile = dramaProgress.gzdpDrama ?: return

        // Overwrites the drama's single entry, so only the latest episode's position is kept:
        // saving for episode 4 discards the time stored for episode 3.
        mmkv.encode(dramaProfile.dramaId.toString(), dramaProfile.currentEpisode.toString() + "," + time)
    }

    fun saveDeviceHash() {
        val mmkv = MmkvManager.getInstance().getMmkv(APP_STORE_NAME) ?: return
        val deviceHash = NetUtils.getDeviceHash(AppContext.getContext())
        mmkv.encode(DEVICE_HASH, deviceHash)
    }

    /**
     * Returns true when the app store is unavailable. Otherwise it returns false when the string
     * saved by saveDeviceHash contains the current hash, which includes an exact match.
     */
    fun isDeviceHashChanged(): Boolean {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        if (store != null) {
            val deviceHash = NetUtils.getDeviceHash(AppContext.getContext())
            val oldHash = store.decodeString(DEVICE_HASH, "")
            return !oldHash.contains(deviceHash)
        }
        return true
    }

    fun loadAppVersion(): String? {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME) ?: return null
        return store.decodeString(VERSION, null)
    }

    fun saveAppVersion(ver: String) {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME) ?: return
        store.encode(VERSION, ver)
    }

    fun loadSessionId(): String? {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        return store?.decodeString(VALUE, null)
    }

    fun saveSessionId(value: String) {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        store?.encode(VALUE, value)
    }

    fun loadChannelId(): String? {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        return store?.decodeString(PENDING, null)
    }

    fun saveChannelId(value: String) {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        store?.encode(PENDING, value)
    }

    fun loadToken(): String? {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        return store?.decodeString(SIGN, null)
    }

    fun saveToken(value: String) {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME) ?: return
        store.encode(SIGN, value)
    }

    fun loadGroupTag(): String? {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        return store?.decodeString(LABEL, null)
    }

    fun saveGroupTag(value: String) {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME) ?: return
        store.encode(LABEL, value)
    }

    fun getLastTimeMillis(): Long {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME)
        // Defaults to the current time both when the key is absent and when the store is missing,
        // so an elapsed-time check against it gives roughly zero on first use.
        return store?.decodeLong(LAST_TIME, System.currentTimeMillis()) ?: System.currentTimeMillis()
    }

    fun saveLastTimeMillis(value: Long) {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME) ?: return
        store.encode(LAST_TIME, value)
    }

    fun loadUserId(): String? {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        return store?.decodeString(EXTRA, null)
    }

    fun saveUserId(value: String) {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        store?.encode(EXTRA, value)
    }

    fun loadDeviceId(): String? {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        return store?.decodeString(EXTRA2, null)
    }

    fun saveDeviceId(value: String) {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME) ?: return
        store.encode(EXTRA2, value)
    }

    fun loadAdId(): String? {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        return store?.decodeString(EXTRA3, null)
    }

    fun saveAdId(value: String) {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME) ?: return
        store.encode(EXTRA3, value)
    }

    fun loadOaid(): String? {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        return store?.decodeString(EXTRA4, null)
    }

    fun saveOaid(value: String) {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME) ?: return
        store.encode(EXTRA4, value)
    }

    fun loadMobile(): String? {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        return store?.decodeString(EXTRA5, null)
    }

    fun saveMobile(value: String) {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME) ?: return
        store.encode(EXTRA5, value)
    }

    /**
     * Returns null only when the store is missing and true when no flag has been saved yet.
     */
    fun getBoolFlagDefault(): Boolean? {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        return store?.decodeBool(BOOL_FLAG, true)
    }

    fun saveBoolFlag(exp: Boolean) {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME) ?: return
        store.encode(BOOL_FLAG, exp)
    }

    fun getLastLabel(): String? {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME)
        return store?.decodeString(LAST_LABEL, null)
    }

    fun saveLastLabel(value: String) {
        val store = MmkvManager.getInstance().getMmkv(APP_STORE_NAME) ?: return
        store.encode(LAST_LABEL, value)
    }

    /**
     * Falls back to an empty list for a missing store, nothing saved, or malformed JSON.
     */
    fun getList(): List<String> {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME)
        if (store != null) {
            val raw = store.decodeString(LIST, "")
            if (!TextUtils.isEmpty(raw)) {
                try {
                    return JSON.parseArray(raw, String::class.java)
                } catch (ignored: Exception) {
                }
            }
        }
        return emptyList()
    }

    fun saveList(list: List<String>) {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME) ?: return
        // Stores the entire list as one JSON array, replacing whatever was saved before.
        store.encode(LIST, JSON.toJSONString(list))
    }

    fun getCountFor(value: String): Long {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME)
        return store?.decodeLong(COUNT + value, 0L) ?: 0L
    }

    /**
     * Reads the current value through getCountFor and writes it back plus one, so the first call
     * for a new value stores 1.
     */
    fun incrementCount(value: String) {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME) ?: return
        val currentCount = getCountFor(value)
        store.encode(COUNT + value, currentCount + 1)
    }

    fun getDate(): String? {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME) ?: return null
        return store.decodeString(DATE, null)
    }

    fun saveTodayDate() {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME) ?: return
        // Uses the same day-only style as isDailyCounted, so the two strings compare equal for any
        // time on the same calendar day.
        store.encode(DATE, DateFormatUtil.format(Date(), DateStyle.YYYY_MM_DD))
    }

    /**
     * Returns true only when saveTodayDate has written today's formatted date; a date saved on an
     * earlier day makes it false.
     */
    fun isDailyCounted(): Boolean {
        val todayDate = DateFormatUtil.format(Date(), DateStyle.YYYY_MM_DD)
        val savedDate = getDate()
        return Objects.equals(todayDate, savedDate)
    }

    fun extendExpireTime() {
        // 3600000 ms is one hour, so the saved expiry lies one hour after the call.
        val expireTime = System.currentTimeMillis() + 3600000L
        saveExpireTime(expireTime)
    }

    /**
     * A stored 0 means no expiry has been saved; in that case one is seeded an hour ahead and that
     * hour-ahead time is returned. Without a store nothing is persisted, so each call returns a
     * fresh time an hour from now.
     */
    fun getExpireTime(): Long {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME)
        var expireTime = store?.decodeLong(EXPIRE, 0L) ?: 0L
        if (expireTime == 0L) {
            extendExpireTime()
            expireTime = System.currentTimeMillis() + 3600000L
        }
        return expireTime
    }

    fun saveExpireTime(value: Long) {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME) ?: return
        store.encode(EXPIRE, value)
    }

    /**
     * Returns the stored per-day count as saved, without checking whether it belongs to today.
     */
    fun getDailyCount(): Int {
        val counter = readDailyCounter()
        return counter?.count ?: 0
    }

    /**
     * Example: count 5, total 20 with lastTime yesterday becomes count 1, total 21; with lastTime
     * earlier today it becomes count 6, total 21. The last time is then set to now before writing.
     */
    fun incrementDailyCounter() {
        val counter = readDailyCounter() ?: DailyCounter()
        val currentCount = counter.count
        val currentTotal = counter.total
        if (android.text.format.DateUtils.isToday(counter.lastTime)) {
            counter.count = currentCount + 1
        } else {
            counter.count = 1
        }
        counter.total = currentTotal + 1
        counter.lastTime = System.currentTimeMillis()
        writeDailyCounter(counter)
    }

    /**
     * Applies the same per-day and total counting as incrementDailyCounter to a separate record
     * under its own key.
     */
    fun recordUsageStats() {
        var usageStats = readUsageStats()
        if (usageStats == null) {
            usageStats = UsageStats()
        }
        val dailyCount = usageStats.count
        val totalCount = usageStats.total
        if (android.text.format.DateUtils.isToday(usageStats.lastTime)) {
            usageStats.count = dailyCount + 1
        } else {
            usageStats.count = 1
        }
        usageStats.total = totalCount + 1
        usageStats.lastTime = System.currentTimeMillis()
        writeUsageStats(usageStats)
    }

    /**
     * Returns null under the same conditions as readDailyCounter; recordUsageStats replaces null
     * with a new record.
     */
    fun readUsageStats(): UsageStats? {
        val store = MmkvManager.getInstance().getMmkv(USER_STORE_NAME)
        if (store != null) {
            try {
                val raw = store.decodeString(KEY_USAGE_STATS, "")
                if (!TextUtils.isEmpty(raw)) {
                    return JSON.parseObject(raw, UsageStats::class.java)
                }
            } catch (ignored: Exception) {
            }
        }
        return null
    }
}
