/*
 * Keeps in-memory copies of the user index response (balance, level, membership, global config and
 * watch records) and of the drama SDK list, refreshes them through DramaNetModel and the drama
 * component, and writes edits back into a JSON cache. Most getters answer from memory and
 * otherwise call requestIndexNeedConfig, which either serves a fresh copy or merges concurrent
 * refreshes into one request whose result reaches every waiter. Drama lists are joined with the
 * index data through RxJava zips on the io scheduler, and most results return to callers through
 * MainThreadRunner. After construction, every cache write goes through reportEvent, which drops a
 * write that started before the last saved one. Callers get the single instance from the
 * companion; the constructor is private.
 */
package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContent
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaProvider
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.basis.utils.DateUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.model.DramaIdLists
import com.syvetor.drama.model.DramaModels
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.DramaResult
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.model.ReceiveAwardBean
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.model.UserInfoResponse.FastAdConfig
import com.syvetor.drama.model.UserInfoResponse.BalanceInfo
import com.syvetor.drama.model.UserInfoResponse.GlobalConfig
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.TimeHelper
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.TreeSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import org.json.JSONArray
import org.json.JSONObject
import unnamed.TaskExecutor
import unnamed.CacheHelper
import unnamed.Callback2
import unnamed.DramaInfo
import unnamed.FragmentCallback
import unnamed.MainThreadRunner
import unnamed.NetworkTypeHelper
import java.util.concurrent.ConcurrentHashMap
import unnamed.UserCacheStore

/**
 * Holds the shared drama, balance and configuration state and hands it to callbacks.
 */
class DataCenter private constructor() {

    private var signData: List<UserInfoResponse.SignList>? = null
    /**
     * Holds the user mode string from the index response; isWithdrawVersion and both balance
     * conversions test it for a decoded marker, and userMode answers from it without a request
     * once it is set.
     */
    private var cacheKey: String? = null
    /**
     * Filled from firstUnlockAwardStatus and also overwritten with the total count by
     * handleTaskResponse; needShowNewUserRedPocket shows the red pocket only when it equals 1.
     */
    private var totalCount: Int? = null
    private var dramaList: List<DramaInfo>? = null
    private var currentDrama: DramaProgress? = null
    /**
     * User level from the index response; saveTimestampAndLevel and getUserExpAndLevel overwrite
     * it, and receiveAward copies it into each bean as the page.
     */
    private var currentPage: Int = 0
    private var requestCount: Int = 0
    /**
     * Assigned only when handleDetailResponse runs with its flag set. requestIndexNeedConfig
     * always sets that flag through requestData. Many getters treat null as not loaded yet and
     * refresh.
     */
    private var globalConfig: UserInfoResponse.GlobalConfig? = null
    private var ksConfig: KsDramaContentInfo? = null
    /**
     * New-user flag from the index response; checkNewUser re-reads it from the cache before
     * deciding whether to refresh.
     */
    private var enabled: Boolean? = null
    private var remainingCount: Int? = null
    internal var withdrawInfos: List<UserInfoResponse.WithdrawInfo>? = null
    private var statisticalData: UserInfoResponse.UserStatisticalData? = null
    private var rewardCount: Int = 0
    private var updateTime: Long = 0
    private var balanceInfo: UserInfoResponse.BalanceInfo? = null
    internal var memberInfo: UserInfoResponse.MemberInfo? = null
    private var retryCount: Int = 0
    private var fastAdConfig: UserInfoResponse.FastAdConfig? = null
    private var currentCategory: Int = 0
    private var currentDrama2: DramaProgress? = null
    /**
     * Records that the last membership check found an active member, so that a later check
     * reporting memberType 0 starts one extra user info refresh.
     */
    private var enabled2: Boolean? = null

    /**
     * Writes one decoded key and value into the cache when the singleton is built, before any
     * request runs.
     */
    init {
        val json = JSONObject()
        json.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        CacheHelper.saveCachedValue(json)
    }

    /**
     * Elapsed-realtime of the last successful index request. Its starting value of -1 makes
     * isCacheFresh report stale for any timeout.
     */
    private var lastFetchTime: Long = -1
    /**
     * Only read by whenReady; while it is true, callers are queued in booleanCallbacks instead of
     * answered.
     */
    private val loading2 = AtomicBoolean(false)
    private val booleanCallbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private var lastListFetchTime = -1L
    private val loading = AtomicBoolean(false)
    /**
     * The companion addCallback parks callers here when cachedItems cannot be served at once.
     */
    private val listeners = CopyOnWriteArrayList<Callback2<List<DramaInfo>, Unit>>()
    /**
     * Starts at 1 and is overwritten with lotteryAndLevelWithdrawVersion;
     * observeLotteryAndLevelWithdraw hands it out as its second value.
     */
    private var errorCount = 1
    /**
     * Elapsed-realtime of the last cache write made by reportEvent. A timestamped write that
     * started earlier than this is dropped.
     */
    private var cacheExpiry = -1L

    /**
     * Pairs the SDK details for the given ids with an index refresh bounded by expiry, and hands
     * the joined progress list to callback on the main thread, or an empty list on any error.
     * Passing -1 as expiry always starts a new index request, so the watch records joined in are
     * current.
     */
    @SuppressLint("CheckResult")
    private fun fetchRecords(subP: List<String>, expiry: Long = CACHE_TTL_MILLIS, callback: (List<DramaProgress>) -> Unit) {
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val endpoint = this@DataCenter

        // emitDramaDetails drops ids that are not numbers, so the result can be shorter than subP.
        val o1 = Observable.create<List<DramaInfo>> { emitDramaDetails(subP, it) }

        val o2 = Observable.create<Boolean> {
            requestAllDramaList(endpoint, expiry, it)
        }

        // zip pairs the first item of each source. The merge function ignores the Boolean, so a
        // failed refresh still yields a list built from whatever viewDramaDetails already holds.
        val zipping = Observable.zip<List<DramaInfo>, Boolean, List<DramaProgress>>(o1, o2, createMergeFunction())
        zipping
            .subscribeOn(Schedulers.io())
            .subscribe({ result -> postList(callback, result) }, { thrown -> onFetchError(callback, thrown) })
    }

    // Each drama becomes a progress carrying its watch record from the index config.
    private fun createMergeFunction() = BiFunction<List<DramaInfo>, Boolean, List<DramaProgress>> { list, _ ->
        list.map { DramaProgress().apply { gzdpDrama = it; applyUnlockConfig(this, false) } }
    }

    // All dramas of the drama SDK, joined with the index config.
    @SuppressLint("CheckResult")
    private fun loadAllDramas(maxAge: Long, callback: (List<DramaProgress>) -> Unit) {
        // Same join as fetchRecords but over the whole SDK list. maxAge bounds both the cached
        // drama list in requestDramaItemsByCSJ and the index data in requestIndexNeedConfig.
        Observable.zip(Observable.create<List<DramaInfo>> { emitAllDramas(maxAge, it) },
            Observable.create<Boolean> { emitFromNetwork(maxAge, it) }, createMergeFunction())
            .subscribeOn(Schedulers.io())
            .subscribe({ result -> postList(callback, result) }, { thrown -> onFetchError(callback, thrown) })
    }

    /**
     * Long.MAX_VALUE from requestDramaListHistory means both caches are reused once filled. The
     * joined list goes to a RequestDramaListHistoryCallback built around the caller's callback.
     */
    private fun requestHistoryRecords(maxAge: Long, callback: (List<DramaProgress>) -> Unit) =
        loadAllDramas(maxAge, RequestDramaListHistoryCallback(this, callback))

    /**
     * Concurrent map keyed by drama id; saveProgress with an id already present replaces the
     * earlier progress.
     */
    private val progresses = ConcurrentHashMap<Long, DramaProgress>()

    fun saveProgress(progress: DramaProgress) {
        progresses[progress.dramaId()] = progress
    }

    fun dramaProgress(dramaId: Long): DramaProgress? = progresses[dramaId]

    /**
     * Runs callback with true on the UI thread only when no load is flagged and an index response
     * has ever succeeded. isCacheFresh with MAX_TIME is true whenever lastFetchTime is positive.
     * Otherwise the callback is queued in booleanCallbacks.
     */
    private fun whenReady(callback: (Boolean) -> Unit) {
        if (loading2.get() || !isCacheFresh(MAX_TIME)) {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            booleanCallbacks.add(callback)
            return
        }
        MainThreadRunner.runOnUiThread {
            callback(true)
        }
    }

    /**
     * Parses the two id lists from a decoded key and starts one fetchRecords per list, each with
     * the default ten-minute expiry. The primary list goes to firstCallback and the secondary list
     * to secondCallback, so the two may arrive in either order. A null response, missing text or
     * null parse result calls neither callback.
     */
    private fun onDramaIdsLoaded(
        firstCallback: (List<DramaProgress>) -> Unit,
        secondCallback: (List<DramaProgress>) -> Unit,
        response: JSONObject?
    ) {
        val text = response?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (text != null) {
            val idLists = JSON.parseObject(text, DramaIdLists::class.java)
            if (idLists != null) {
                idLists.primaryIds?.let { fetchRecords(it, callback = firstCallback) }
                idLists.secondaryIds?.let { fetchRecords(it, callback = secondCallback) }
            }
        }
    }

    /**
     * Reads the award object. When it carries a new balance, anything but the -1.0 default, the
     * stored balance is updated first, so the getBalanceInfo call that follows converts against
     * it. The added amount is then converted with the user's withdraw ratio. The callback gets
     * null when the amount key is missing and optDouble returns NaN. Without an award object the
     * callback never runs.
     */
    private fun onEarnReceived(callback: (String?) -> Unit, response: JSONObject) {
        val awardJson = response.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (awardJson != null) {
            awardJson.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1.0)
            val addBalance = awardJson.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val newBalance = awardJson.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1.0)
            if (newBalance != -1.0) {
                updateBalance(newBalance, null)
            }
            getBalanceInfo { info ->
                MainThreadRunner.runOnUiThread {
                    if (addBalance.isNaN()) {
                        callback(null)
                    } else {
                        callback(convertBalanceByRatio(info, addBalance.toString()))
                    }
                }
            }
        }
    }



    /**
     * Reports null to the caller, then sets loadingCount to one below currentPage, floored at 0,
     * together with currentCategory. For example, currentPage 3 gives 2 and currentPage 0 gives 0.
     */
    private fun onLoadError(callback: (Any?) -> Unit) {
        MainThreadRunner.runOnUiThread { callback(null) }
        applyPageConfig(max(0, currentPage - 1), currentCategory)
    }

    private fun onRequestError(callback: (Any?) -> Unit) {
        MainThreadRunner.runOnUiThread { callback(null) }
    }

    private fun notifyWithResult(callback: (Any?) -> Unit,
                                 data: UserInfoResponse.GlobalConfig.UnlockEpisodeConfig) {
        callback.invoke(data.globalUnlockEpisode)
    }

    private fun callWithEmptyString(callback: ((String) -> Unit)?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Hops to the UI thread and delivers through deliverOrEmpty, which turns null into an empty
     * list.
     */
    private fun postList(callback: (List<DramaProgress>) -> Unit, items: List<DramaProgress>) {
        MainThreadRunner.runOnUiThread {
            deliverOrEmpty(items, callback)
        }
    }

    private fun notifyNull(callback: (String?) -> Unit) {
        callback.invoke(null)
    }

    private fun notifyNullResult(callback: (Any?) -> Unit) {
        callback.invoke(null)
    }

    private fun invokeWith(callback: (DramaProgress) -> Unit,
                           data: DramaProgress) {
        callback.invoke(data)
    }

    private fun notifyFalse(approvalCallback: (Boolean) -> Unit) {
        approvalCallback.invoke(false)
    }
    private var remainCount: Int = 0
    private var configLoaded: Boolean = false
    private var rewardAmount: Int? = null
    private var recordList: List<DramaModels.RecordItem>? = null
    private var taskInfo: DramaModels.TaskInfo? = null
    private var watchCount: Int = 0
    private var unlockCount: Int = 0
    private var lastRequestTime: Long = 0L
    private val readyListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private val isRequestingDramas = AtomicBoolean()
    private val dramaListCallbacks = CopyOnWriteArrayList<((List<DramaInfo>) -> Unit)?>()
    private var lastSyncTime: Long = 0L

    /**
     * 处理任务接口返回的数据
     */
    private fun handleTaskResponse(
        type: Int,
        entry: DramaEntry,
        onUnchanged: ((String) -> Unit)?,
        onChanged: ((Int) -> Unit)?,
        response: JSONObject?
    ) {
        // Everything hangs off the data object. Counts and state are read first, then the task is
        // parsed and the callbacks chosen. Only then are the array config, record list and entry
        // default written, so a task parse failure still lets those later steps run.
        val data = response?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (data != null) {
            val count = data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
            // Remaining and total counts come from two decoded keys, both defaulting to 0.
            updateCounts(
                data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0),
                data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
            )
            // State falls back to -1 when its key is absent.
            state = (data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1))
            try {
                val task = JSON.parseObject(
                    data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    DramaModels.TaskInfo::class.java
                )
                // For a refresh, the parsed task is compared with the stored taskInfo. The same
                // taskId sends onUnchanged the decoded notice text, and a different one sends
                // onChanged the count. If no task was stored yet, neither callback runs. Any other
                // type always sends onChanged the count.
                if (type == REQUEST_TYPE_REFRESH) {
                    val current = taskInfo
                    if (current != null) {
                        // 任务未变化与已变化分别回调
                        if (current.taskId == task.taskId) {
                            MainThreadRunner.post { notifyLoadError(onUnchanged) }
                        } else {
                            MainThreadRunner.post { forwardIntResult(onChanged, count) }
                        }
                    }
                } else {
                    MainThreadRunner.post { forwardIntValue(onChanged, count) }
                }
                // saveTaskInfo runs after the comparison, so taskInfo still holds the previous
                // task while it is compared.
                saveTaskInfo(task, data.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            } catch (e: Exception) {
            }
            // The array config and records are stored outside the try, so they are written even
            // when the task fails to parse.
            saveArrayConfig(data.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            recordList = (
                JSON.parseArray(
                    data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    DramaModels.RecordItem::class.java
                )
            )
            // Runs after saveTaskInfo, so the entry takes the default unlock value from the newly
            // stored task's display config.
            bindEntryConfig(entry)
        } else {
            MainThreadRunner.post { notifyRequestError(onUnchanged) }
            // Example: remainCount 3 becomes 2, while remainCount 0 stays 0 because the -1 is
            // clamped.
            val remain = remainCount - 1
            updateCounts(if (remain >= 0) remain else 0, totalCount ?: 0)
        }
    }

    private fun updateCounts(remain: Int, total: Int) {
        remainCount = remain
        totalCount = total
    }

    /**
     * Computed on every read, so it always follows whatever saveTaskInfo stored last.
     */
    private val displayConfig get() = taskInfo?.displayConfig

    // An entry starts from the default unlock value of the task's display config.
    private fun bindEntryConfig(entry: DramaEntry) {
        // A missing task, display config or unlock rule gives 0.
        entry.unlockValue = displayConfig?.unlockRule?.defaultValue ?: 0
    }

    // The record answer: the count it gives back, else the error text.
    private fun parseDramaResponse(onError: Callback2<in String, Unit>?, onCount: Callback2<in Int, Unit>?, json: JSONObject?) {
        val data = json?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Only a missing data object counts as an error. A data object without the count key
        // passes optInt's default 0 to onCount.
        if (data == null) postTextResult(onError) else onCount?.invoke(data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    /**
     * A missing or empty data string, or a null parse result, is reported through notifyLoadError.
     * A parse exception is not caught here.
     */
    private fun applyResponse(onSuccess: ((MovieTicketBalanceBean) -> Unit)?, onError: ((String) -> Unit)?, json: JSONObject?) {
        val data = json?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val bean = if (data.isNullOrEmpty()) null else JSON.parseObject(data, MovieTicketBalanceBean::class.java)
        if (bean == null) notifyLoadError(onError) else deliverBalance(onSuccess, bean)
    }

    private fun notifyRequestError(callback: ((String) -> Unit)?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun postEntries(callback: (List<DramaEntry>) -> Unit, list: List<DramaEntry>) {
        MainThreadRunner.post { callback(list) }
    }

    private fun notifyReadyFromCache(callback: (Boolean) -> Unit) {
        LogUtils.logi(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        callback.invoke(true)
    }

    private fun onRequestError(callback: (DramaResult?) -> Unit, error: VolleyError?) {
        MainThreadRunner.post { invokeWithNull(callback) }
    }

    /**
     * 获取穿山甲短剧列表，缓存有效时直接返回
     */
    private fun requestDramaItemsByCSJ(maxAge: Long, callback: (List<DramaInfo>) -> Unit) {
        // A cached list younger than maxAge is posted back at once, without touching the SDK.
        val list = dramaList
        if (list != null && isCacheValid(maxAge)) {
            MainThreadRunner.post { invokeListCallback(callback, list) }
            return
        }
        // Only the caller that flips isRequestingDramas from false to true starts the SDK request.
        // Its callback and any queued later ones are served by the one response, then the queue is
        // cleared and the flag reset on the main thread.
        if (isRequestingDramas.compareAndSet(false, true)) {
            dramaListCallbacks.add(callback)
            ComponentManager.getInstance().getDramaComponent().requestDramaList(AppContext.getContext()) { items: List<DramaInfo> ->
                MainThreadRunner.post {
                    // The list and timestamp are set before the callbacks run, so callbacks that
                    // read dramaList or call isCacheValid already see the new data.
                    dramaList = items
                    cacheTimestamp = SystemClock.elapsedRealtime()
                    for (listener in dramaListCallbacks) {
                        listener?.invoke(items)
                    }
                    dramaListCallbacks.clear()
                    isRequestingDramas.set(false)
                }
            }
        } else {
            // A caller arriving during a request is queued through a main-thread post, the same
            // thread on which the completion block drains the queue.
            MainThreadRunner.post { dramaListCallbacks.add(callback) }
        }
    }

    /**
     * A null task leaves taskInfo unchanged. The extra object is written into the cached index
     * JSON only when both it and a cached value exist. Unparsable cache text is skipped silently.
     */
    private fun saveTaskInfo(task: DramaModels.TaskInfo?, extra: JSONObject?) {
        if (task != null) {
            this.taskInfo = task
            val query = JSONObject()
            query.put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            val cached = CacheHelper.getCachedValue(query)
            if (cached != null && extra != null) {
                try {
                    val event = JSONObject(cached)
                    event.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), extra)
                    reportEvent(event, -1)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Same zip as loadAllDramas, but the combiner builds DramaEntry items. Any error yields an
     * empty list rather than a failure.
     */
    @SuppressLint("CheckResult")
    private fun requestDramaEntries(maxAge: Long, callback: (List<DramaEntry>) -> Unit) {
        Observable.zip(
            Observable.create<List<DramaInfo>> { emitter -> emitAllDramas(maxAge, emitter) },
            Observable.create<Boolean> { emitter -> emitFromNetwork(maxAge, emitter) },
            createEntryCombiner()
        ).subscribeOn(Schedulers.io())
            .subscribe({ list -> postEntries(callback, list) }, { _ -> postEntries(callback, ArrayList()) })
    }

    private fun notifyLoadError(callback: ((String) -> Unit)?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * 合并短剧列表与展示配置，生成展示条目
     */
    private fun createEntryCombiner(): BiFunction<List<DramaInfo>, Boolean, List<DramaEntry>> {
        // When the index refresh reported failure, no entries are built and an empty list comes
        // back. createMergeFunction, in contrast, ignores that flag.
        return object : BiFunction<List<DramaInfo>, Boolean, List<DramaEntry>> {
            override fun apply(list: List<DramaInfo>, ready: Boolean): List<DramaEntry> {
                if (ready) {
                    val entries = ArrayList<DramaEntry>()
                    for (drama in list) {
                        val entry = DramaEntry()
                        entry.drama = drama
                        entries.add(entry)
                        // bindEntryConfig sets the default first, so the entry keeps a value even
                        // when the config or its rule is missing.
                        bindEntryConfig(entry)
                        val config = displayConfig
                        if (config != null) {
                            // return@unlock leaves only this run block, so a matching rule keeps
                            // its value and skips the default reassignment below. Example: a rule
                            // for drama 5 with value 3 and a default of 1 gives drama 5 the value
                            // 3 and every other drama 1.
                            run unlock@{
                                val rule = config.unlockRule
                                if (rule != null) {
                                    rule.rules?.forEachIndexed { _, item ->
                                        if (item != null && drama.dramaId == item.dramaId) {
                                            entry.unlockValue = item.value
                                            return@unlock
                                        }
                                    }
                                    // 没有匹配项时使用默认值
                                    entry.unlockValue = config.unlockRule.defaultValue
                                }
                            }
                            // return@tags ends only the current group, so the next group is still
                            // searched. When two groups tag the same drama, the later group's name
                            // and style win. Tag ids are compared as strings with the drama id's
                            // toString.
                            config.tagGroups?.forEachIndexed { _, group ->
                                run tags@{
                                    group.tags?.forEachIndexed { _, tag ->
                                        if (tag.dramaId == entry.drama?.dramaId.toString()) {
                                            entry.tagName = tag.name
                                            entry.tagStyle = tag.style
                                            return@tags
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return entries
                }
                return ArrayList()
            }
        }
    }

    private fun invokeWithNull(callback: (DramaResult?) -> Unit) {
        callback.invoke(null)
    }

    private fun deliverResult(callback: (DramaResult?) -> Unit, result: DramaResult?) {
        callback.invoke(result)
    }

    private fun notifyReadyAfterLoad(callback: (Boolean) -> Unit) {
        LogUtils.logi(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        callback.invoke(true)
    }

    private var cachedItems: List<DramaInfo>? = null
    private var dramaCount: Int = 0
    private var userGroupPlus: Int = 0



    /**
     * Stamps the start time before sending, so handleDetailResponse can compare it with
     * latestRequestTime and reportEvent can compare it with cacheExpiry. forceLoad is passed both
     * to the network call and as the flag that lets handleDetailResponse take the global config. A
     * network error reports false on the main thread.
     */
    private fun requestData(forceLoad: Boolean, callback: Callback2<Boolean, Unit>) {
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val millis = SystemClock.elapsedRealtime()
        DramaNetModel.instance.submitWithFlag(
            forceLoad,
            { json -> handleDetailResponse(millis, forceLoad, callback)(json) }
        ) { _ -> MainThreadRunner.post { callback.invoke(false) } }
    }

    /**
     * Central write path for the cached index JSON. In debug builds, the inner object under a
     * decoded key is logged along with cacheExpiry. A timestamp of -1 always writes. Any other
     * timestamp is dropped when it is older than cacheExpiry, the time of the last write. Example:
     * a response started at 1 000 ms is dropped after a write at 1 200 ms, while one started at 1
     * 300 ms is saved.
     */
    private fun reportEvent(json: JSONObject, timestamp: Long) {
        if (AppDebugUtils.isDebug()) {
            val innerObject = json.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (innerObject != null) {
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cacheExpiry)
                LogUtils.log(TAG, innerObject.toString())
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
        // Skip data older than the last report.
        if (timestamp != -1L && timestamp < cacheExpiry) {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            // The whole json is stored under a decoded key beside a decoded key-value pair.
            // cacheExpiry then moves to now, so responses that started earlier are rejected
            // afterwards.
            val cacheValue = JSONObject()
            cacheValue.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            cacheValue.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), json)
            cacheExpiry = SystemClock.elapsedRealtime()
            CacheHelper.saveCachedValue(cacheValue)
        }
    }

    // Drops excluded items, then moves configured items to their special positions.
    private fun filterItems(
        cacheItems: List<String>,
        dramaType: Int,
        localFilterTag: String,
        specialList: List<UserInfoResponse.GlobalConfig.DramaTypeConfig.SpecialIdxConfig>?,
        originalList: List<DramaProgress>
    ): List<DramaProgress> {
        // Kept items are copies from DramaProgress.copyOf, so the reordering below leaves
        // originalList alone. gzType, however, is still set on the originals.
        val listDramas = ArrayList<DramaProgress>()
        // Type 0 keeps every drama that is not excluded. Other types keep only dramas whose SDK
        // type equals localFilterTag, which requestAllDramaListByHeatType passes as the type name.
        // Exclusions compare the id's string form against cacheItems.
        if (dramaType == 0) {
            for (dramaProgress in originalList) {
                dramaProgress.gzType = dramaType
                if (!cacheItems.contains(dramaProgress.gzdpDrama.dramaId.toString())) {
                    val tempDramaProgress = DramaProgress.copyOf(dramaProgress)
                    listDramas.add(tempDramaProgress)
                }
            }
        } else {
            for (dramaProgress in originalList) {
                dramaProgress.gzType = dramaType
                if (dramaProgress.gzdpDrama.type == localFilterTag) {
                    if (!cacheItems.contains(dramaProgress.gzdpDrama.dramaId.toString())) {
                        val tempDramaProgress = DramaProgress.copyOf(dramaProgress)
                        listDramas.add(tempDramaProgress)
                    }
                }
            }
        }

        // A drama matched by a special config is collected and keyed by that config's idx, then
        // removed from the list so it can be reinserted at its position.
        val featuredDramas = ArrayList<DramaProgress>()
        val sortedFeaturedDramas = HashMap<Int, DramaProgress>()
        for (drama in listDramas) {
            if (specialList != null) {
                for (config in specialList) {
                    if (config != null && config.dramaId == drama.gzdpDrama.dramaId.toString()) {
                        featuredDramas.add(drama)
                        sortedFeaturedDramas[config.idx] = drama
                    }
                }
            }
        }

        listDramas.removeAll(featuredDramas)

        // Positions are applied in ascending order, so each insertion shifts only the items after
        // it and earlier placements keep their slots.
        val sortedIdx = sortedSetOf<Int>()
        sortedIdx.addAll(sortedFeaturedDramas.keys)

        for (pos in sortedIdx) {
            val drama = sortedFeaturedDramas[pos]
            if (drama != null) {
                // idx counts from one. A position inside the list inserts at pos - 1, and a
                // position at or past the end appends. Example: with six remaining items, idx 2
                // alone puts the drama second, and idx 10 alone appends it as seventh.
                if (listDramas.size <= pos) {
                    listDramas.add(drama)
                } else if (pos > 0) {
                    listDramas.add(pos - 1, drama)
                }
            }
        }

        return listDramas
    }




    private var configId: String? = null

    private var ksDramaInfo: KsDramaContentInfo? = null

    private var awardType: Int = 0

    private var counter: Int = 0

    // Converts the balance with the ratio of the matching withdraw config, if there is one.
    internal fun convertBalanceByRatio(bean: UserInfoResponse.BalanceInfo, balance: String): String {
        // Conversion applies only when the user mode contains a decoded marker and the balance
        // info names a selected configId. The first ratio config with that id is used, and the
        // return inside forEach leaves the whole function. Any other case just formats the balance
        // as given.
        if ((cacheKey?.contains(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ) == true)
        ) {
            bean.userWithdrawInfo?.configId?.let { configId ->
                LogUtils.i(
                    TAG,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + configId
                )
                LogUtils.i(
                    TAG,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balance
                )
                bean.withdrawBalanceRatioConfigs?.forEach {
                    if (it != null && it.configId == configId) {
                        LogUtils.i(
                            TAG,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it
                        )
                        // withdrawRatio is a percentage. For example, withdrawRatio 50 gives a
                        // ratio of about 0.5, so a balance of 2 divides to about 4 at four
                        // decimals before formatting.
                        val ratio = BigDecimal(it.withdrawRatio).multiply(BigDecimal(.01)).toString()
                        LogUtils.i(
                            TAG,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ratio
                        )
                        val balanceX = NumberUtils.divideStrings(balance, ratio, 4).toString()
                        val str = NumberUtils.formatNumberString(balanceX)
                        LogUtils.i(
                            TAG,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balanceX
                        )
                        return str
                    }
                }
            }
        }
        return NumberUtils.formatNumberString(balance)
    }

    // Handles the award response: parses the bean, updates the balances and formats the shown amounts.
    private fun onReceiveAwardResponse(
        successCallback: ((ReceiveAwardBean) -> Unit)?,
        failCallback: ((String) -> Unit)?,
        response: JSONObject?
    ) {
        // A missing data string or a null parse result goes to the fail path. The success path
        // changes stored state before any callback runs.
        val data = response?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val receiveAwardBean = data?.let { JSON.parseObject(it, ReceiveAwardBean::class.java) }
        if (receiveAwardBean != null) {
            // The balance is stored first, so the dealShowBalance calls below convert against the
            // updated balance info.
            updateBalance(receiveAwardBean.balance, receiveAwardBean.showBalance)
            receiveAwardBean.awardType = awardType
            saveTimestampAndLevel(receiveAwardBean.timestamp, receiveAwardBean.level)
            // The two texts are produced one after the other, and successCallback runs only once
            // both are set on the bean.
            dealShowBalance(receiveAwardBean.rewardAmount.toString()) { rewardText ->
                receiveAwardBean.rewardText = rewardText
                dealShowBalance(receiveAwardBean.balance.toString()) { balanceText ->
                    receiveAwardBean.balanceText = balanceText
                    successCallback?.invoke(receiveAwardBean)
                }
            }
            // Independent of the success callback, a user mode that passes isWithdrawVersion
            // reloads the shared web view.
            userMode { mode ->
                if (isWithdrawVersion(mode)) {
                    DramaCommonWebView.getInstance().refresh()
                }
            }
        } else {
            MainThreadRunner.runOnMainThread { failCallback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
        }
    }

    private fun deliverBalance(callback: ((MovieTicketBalanceBean) -> Unit)?, bean: MovieTicketBalanceBean) {
        callback?.invoke(bean)
    }
    private var isMiniProgramEnabled = false

    /**
     * Turns a price into the bonus shown to the user. Without a user mode, the decoded marker, a
     * selected configId or a matching ratio config, the input comes back unformatted. Otherwise
     * the price is raised to a floor derived from minEcpm, multiplied by cashbackRatio percent,
     * capped at maxBalanceAward and divided by withdrawRatio percent, with the multiply and divide
     * rounded HALF_UP to four decimals.
     */
    internal fun computeDiscountedPrice(userBalanceInfo: BalanceInfo, balance: String): String {
        val key = cacheKey ?: return balance
        if (key.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            val configId = userBalanceInfo.userWithdrawInfo?.configId ?: return balance
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + configId)
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balance)
            val configs = userBalanceInfo.withdrawBalanceRatioConfigs
            configs?.forEach { config ->
                if (config != null && config.configId == configId) {
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + config)
                    val cashbackRatio = BigDecimal(config.cashbackRatio).multiply(BigDecimal(0.01))
                    val withdrawRatio = BigDecimal(config.withdrawRatio).multiply(BigDecimal(0.01))
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cashbackRatio)
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + withdrawRatio)
                    var cpmPrice = balance
                    val globalConfig = globalConfig
                    if (globalConfig != null) {
                        val minPrice = NumberUtils.divideStringsDefault(
                            globalConfig.minEcpm,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        // The floor replaces the price unless isGreaterThan reports the price
                        // above it, so a price equal to the floor also takes the floor value.
                        if (!NumberUtils.isGreaterThan(cpmPrice, minPrice)) {
                            cpmPrice = minPrice
                        }
                    }
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cpmPrice)
                    // Example: price 10 with cashbackRatio 30 gives 3.0000. With maxBalanceAward 5
                    // nothing is capped, and withdrawRatio 50 then yields 6.0000 before
                    // formatting.
                    var userBonus = BigDecimal(cpmPrice).multiply(
                        cashbackRatio
                    ).setScale(4, RoundingMode.HALF_UP).toString()
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userBonus)
                    val limitConfig = globalConfig
                    if (limitConfig != null) {
                        if (NumberUtils.isGreaterThan(
                                userBonus,
                                limitConfig.maxBalanceAward
                            )
                        ) {
                            userBonus = limitConfig.maxBalanceAward
                        }
                    }
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userBonus)
                    val userRealBonus = BigDecimal(userBonus).divide(
                        withdrawRatio,
                        4, RoundingMode.HALF_UP
                    ).toString()
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userRealBonus)
                    return NumberUtils.formatNumberString(userRealBonus)
                }
            }
        }
        return balance
    }

    /**
     * Refreshes one watch record in place. The typed list entry with the same dramaId is replaced
     * only when the list is mutable. The raw cached array entry whose decoded id field matches is
     * replaced and written back. A record not already present is added to neither.
     */
    private fun upsertDrama(data: UserInfoResponse.ViewDramaDetail?, indIterationItem: JSONObject?) {
        if (data != null) {
            var index = -1
            if (viewDramaDetails != null) {
                for ((index1, entity) in viewDramaDetails!!.withIndex()) {
                    if (data.dramaId == entity.dramaId) {
                        //找到已有数据刷新
                        index = index1
                        break
                    }
                }
            }
            // A list that is not a MutableList is left unchanged even when a match was found.
            if (index != -1) {
                (viewDramaDetails as? MutableList)?.set(index, data)
            }
            if (indIterationItem != null) {
                val obj = JSONObject()
                obj.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                val cacheValue = CacheHelper.getCachedValue(obj)
                if (cacheValue != null) {
                    try {
                        val cacheObject = JSONObject(cacheValue)
                        val jSONArray = cacheObject.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        var index = -1
                        if (jSONArray != null) {
                            for (indexIterationValue in 0 until jSONArray.length()) {
                                val indexIterationItem = jSONArray.getJSONObject(indexIterationValue)
                                if (indIterationItem.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == indexIterationItem.optString(
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    )
                                ) {
                                    //找到已有数据刷新
                                    index = indexIterationValue
                                    break
                                }
                            }
                        }
                        if (index != -1) {
                            // JSONArray.put with an index overwrites the element at that index
                            // rather than inserting.
                            jSONArray?.put(index, indIterationItem)
                            cacheObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), jSONArray)
                            reportEvent(cacheObject, -1)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private val listeners2 = CopyOnWriteArrayList<Callback2<Boolean, Unit>>()

    /**
     * Drama source type from the first applied index response. Later responses do not overwrite it
     * while it is set.
     */
    private var dramaId: Int? = null

    private val configLoading = AtomicBoolean()

    private var dramaInfoList: List<DramaInfo>? = null

    /**
     * Watch records from the index response. applyUnlockConfig, resolveRank and
     * requestDramaDetailKS match dramas against it by id string.
     */
    internal var viewDramaDetails: List<UserInfoResponse.ViewDramaDetail>? = null
    private var lastLoadTime: Long = 0L
    /**
     * Current movie tickets from the index response, with lastCategory holding the total.
     * applyPageConfig and requestUserMovieTicket also overwrite both.
     */
    internal var loadingCount: Int = 0

    internal var lastCategory: Int = 0







    /**
     * Elapsed-realtime when the SDK drama list was last stored. Its starting value of 0 makes
     * isCacheValid report stale.
     */
    private var cacheTimestamp: Long = 0
    /**
     * handleDetailResponse compares each response's start time with this value and does not apply
     * a response that started earlier.
     */
    private var latestRequestTime: Long = 0


    /**
     * Returns a handler instead of handling directly, so requestData can bind the start time and
     * flag before the response arrives.
     */
    private fun handleDetailResponse(
        startTime: Long, fromLocalCache: Boolean, callback: Callback2<Boolean, Unit>
    ) = { obj: JSONObject? ->
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // A newer request has already been applied, so the current data is kept.
        if (startTime != -1L && latestRequestTime != -1L && startTime < latestRequestTime) {
            LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // The skipped path still reports success, so waiters treat the data already in memory
            // as current.
            callback.invoke(true)
        } else {
            val dataJson = obj?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val data =
                if (dataJson != null) JSON.parseObject(dataJson, UserInfoResponse::class.java) else null
            // Both the raw text and the parsed object are needed: the object fills the fields, and
            // the text is what reportEvent stores.
            if (dataJson != null && data != null) {
                // Global config is taken only when the flag is set, while the other fields are
                // taken from every applied response.
                if (fromLocalCache) {
                    globalConfig = data.configInfo
                }
                if (dramaId == null) {
                    dramaId = data.dramaSourceType
                }
                cacheKey = data.userMode
                errorCount = data.lotteryAndLevelWithdrawVersion
                enabled = data.newUser
                balanceInfo = data.balanceInfo
                loadingCount = data.currMovieTicket
                lastCategory = data.totalMovieTicket
                statisticalData = data.statisticalData
                viewDramaDetails = data.viewDramaDetails
                withdrawInfos = data.withdrawInfos
                requestCount = data.viewOrder
                memberInfo = data.memberInfo
                currentPage = data.userLevel
                lastLoadTime = data.userExp
                totalCount = data.firstUnlockAwardStatus
                // UserUtil.newUser keeps the first value seen and is not overwritten by later
                // responses.
                if (UserUtil.newUser == null) {
                    UserUtil.newUser = data.newUser
                }
                dramaCount = data.withdrawGuide
                userGroupPlus = data.userGroupPlus
                fastAdConfig = data.fastAdConfig

                // Server time reaches TimeHelper before the cache write, and
                // memberUserWhetherItWorks compares expiry against it.
                TimeHelper.getInstance().setCurrTime(data.currTime)
                // The start time, not -1, is passed, so this write is dropped if any cache write
                // happened after this request started.
                reportEvent(JSONObject(dataJson), startTime)

                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }

    }


    /**
     * Any error from the zip becomes an empty list on the main thread, so callers never see a
     * throwable.
     */
    private fun onFetchError(callback: Callback2<List<DramaProgress>, Unit>, th: Throwable) {
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        MainThreadRunner.post {
            callback.invoke(ArrayList())
        }
    }


    private fun onDetailError(callback: Callback2<String, Unit>) =
        { _: VolleyError? ->
            MainThreadRunner.post {
                callback.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }


    /**
     * Bridges requestIndexNeedConfig into an Observable. The refresh result, success or not, is
     * emitted as its single item.
     */
    private fun emitFromNetwork(
        startTime: Long, callback: ObservableEmitter<Boolean>,
    ) {
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        requestIndexNeedConfig(startTime) { result ->
            LogUtils.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            callback.onNext(result)
        }
    }

    private fun findItemById(id: String, progressList: List<DramaProgress>): DramaProgress? {
        return progressList.find { it.gzdpDrama.dramaId.toString() == id }
    }

    /**
     * Unlike findItemById, returns a copy, so the caller can change it without touching the list
     * element; returns null when no id matches.
     */
    internal fun findItemCopyById(id: String, progressList: List<DramaProgress>): DramaProgress? {
        return progressList.find { it.gzdpDrama.dramaId.toString() == id }
            ?.let { DramaProgress.copyOf(it) }
    }

    // True when data was fetched no longer than the given duration ago.
    private fun isCacheValid(startTime: Long): Boolean {
        // The local flag is true when the list is stale, that is never stored or older than the
        // given age. Example: stored at 100 000 ms and read at 500 000 ms with maxAge 600 000, the
        // cache is valid. With MAX_TIME, any stored list stays valid.
        val isCacheValid =
            cacheTimestamp <= 0 || SystemClock.elapsedRealtime() - cacheTimestamp > startTime
        return !isCacheValid
    }

    private fun invokeCallback(callback: Callback2<String, Unit>?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun invokeWithEmptyList(callback: Callback2<List<DramaInfo>, Unit>) {
        return callback.invoke(ArrayList())
    }

    private fun invokeIntCallback(callback: Callback2<Int, Unit>, value: Int) {
        callback.invoke(value)
    }

    /**
     * -1 means no selection and changes nothing. Otherwise the withdraw info takes the new
     * configId and the ratios of the matching config, and the whole balance info is serialized
     * into the cached index JSON. Without balance or withdraw info nothing happens.
     */
    private fun updateSelectedIndex(userIndexId: Int) {
        if (userIndexId == -1) {
            return
        }
        balanceInfo?.let { info ->
            info.userWithdrawInfo?.apply {
                configId = userIndexId
                info.withdrawBalanceRatioConfigs?.forEach { config ->
                    if (config != null && userIndexId == config.configId) {
                        cashbackRatio = config.cashbackRatio
                        withdrawRatio = config.withdrawRatio
                    }
                }
                val json = JSONObject().apply {
                    put(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
                val cachedValue = CacheHelper.getCachedValue(json)
                if (cachedValue != null) {
                    try {
                        val json1 = JSONObject(cachedValue).apply {
                            put(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                JSONObject(JSON.toJSONString(balanceInfo))
                            )
                        }
                        reportEvent(json1, -1)
                    } catch (e: Exception) {
                    }
                }
            }

        }

    }

    private fun deliverOrEmpty(result: List<DramaProgress>?, callback: Callback2<List<DramaProgress>, Unit>) {
        if (result == null) {
            callback.invoke(ArrayList())
        } else {
            callback.invoke(result)
        }
    }

    private fun invokeListCallback(callback: Callback2<List<DramaInfo>, Unit>, list: List<DramaInfo>) {
        return callback.invoke(list)
    }

    /**
     * A parse exception falls through to the null callback, and a completed parse returns early,
     * so the caller is invoked exactly once on every path, always on the main thread.
     */
    private fun handleConfigResponse(callback: Callback2<DramaResult?, Unit>, response: JSONObject?) {
        if (response != null) {
            val data = response.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            try {
                val config = JSON.parseObject(data, DramaResult::class.java)
                MainThreadRunner.runOnMain { callback.invoke(config) }
                return
            } catch (e: Exception) {
            }
        }
        MainThreadRunner.runOnMain { callback.invoke(null) }
    }

    /**
     * A null list changes nothing. Otherwise the typed list is replaced, and a given raw array is
     * written into the cached index JSON under a decoded key.
     */
    private fun saveDramaList(list: List<UserInfoResponse.ViewDramaDetail>?, rawList: JSONArray?) {
        if (list != null) {
            this.viewDramaDetails = list
            rawList?.let {
                val query = JSONObject().apply {
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                val cachedJson = CacheHelper.getCachedValue(query)
                if (cachedJson != null) {
                    try {
                        val obj = JSONObject(cachedJson)
                        obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it)
                        reportEvent(obj, -1)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Shortcut for requestIndexNeedConfig with a 30 000 ms default. Most getters use it when their
     * value is not yet in memory.
     */
    private fun checkFreshness(timeout: Long = 30000L, callback: Callback2<Boolean, Unit>) {
        requestIndexNeedConfig(timeout, callback)
    }

    private fun postTextResult(callback: Callback2<String, Unit>?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun postMessageResult(callback: Callback2<String, Unit>?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun postNoticeResult(callback: Callback2<String, Unit>?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun deliverEmptyList(callback: Callback2<List<DramaInfo>, Unit>) {
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        callback.invoke(ArrayList())
    }

    private fun handleErrorWithEmptyText(callback: Callback2<Any?, Unit>?, error: VolleyError?) {
        MainThreadRunner.runOnMain { callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
    }

    private fun handleErrorWithNull(callback: Callback2<Any?, Unit>, error: VolleyError?) {
        MainThreadRunner.runOnMain { callback.invoke(null) }
    }

    private fun forwardIntResult(callback: Callback2<Int, Unit>?, value: Int) {
        callback?.invoke(value)
    }

    private fun forwardIntValue(callback: Callback2<Int, Unit>?, value: Int) {
        callback?.invoke(value)
    }

    // Body of the Observable created when requesting drama details by their ids.
    private fun emitDramaDetails(dramaIdList: List<String>, emitter: ObservableEmitter<List<DramaInfo>>) {
        // Ids that fail toLong are skipped, so 12, x and 7 request only 12 and 7.
        val ids = ArrayList<Long>()
        for (id in dramaIdList) {
            try {
                ids.add(id.toLong())
            } catch (e: Exception) {
            }
        }
        ComponentManager.getInstance().getDramaComponent()
            .requestDramaDetail(AppContext.getContext(), ids) { list ->
                if (list == null) {
                    LogUtils.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    emitter.onNext(ArrayList())
                } else {
                    LogUtils.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    emitter.onNext(list)
                }
            }
    }

    // Body of the Observable created when requesting the whole drama list.
    private fun emitAllDramas(timeout: Long, emitter: ObservableEmitter<List<DramaInfo>>) {
        requestDramaItemsByCSJ(timeout) { list ->
            emitter.onNext(list)
        }
    }

    /**
     * Fresh means a successful fetch exists and is no older than timeout. Example: with a fetch at
     * 10 000 ms and now at 25 000 ms, timeout 30 000 is fresh. Timeout -1 is always stale because
     * any age exceeds it. MAX_TIME is fresh whenever a fetch exists. MIN_TIME is never fresh.
     */
    private fun isCacheFresh(timeout: Long): Boolean {
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (lastFetchTime <= 0 || SystemClock.elapsedRealtime() - lastFetchTime > timeout) {
            LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return false
        }
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return true
    }

    /**
     * Sets both movie ticket fields and writes them into the cached index JSON under decoded keys.
     * When the cache is missing or unparsable, only the in-memory values change.
     */
    private fun applyPageConfig(count: Int, category: Int) {
        loadingCount = count
        lastCategory = category
        val query = JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        val obj = CacheHelper.getCachedValue(query)
        obj?.let {
            try {
                val cacheJson = JSONObject(it)
                cacheJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadingCount)
                cacheJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), lastCategory)
                reportEvent(cacheJson, -1)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Updates the stored balance and its converted show balance, both in memory and in the cached
     * balance object, then saves. A null amount or missing balance info still rewrites the cache
     * with the balance object unchanged.
     */
    private fun updateBalance(amount: Double?, otherAmount: Double?) {
        val query = JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        val string = CacheHelper.getCachedValue(query)
        val cacheJson = JSONObject(string)
        val obj = cacheJson.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val balanceInfo = balanceInfo
        if (balanceInfo != null && amount != null) {
            balanceInfo.balance = amount
            obj?.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), balanceInfo.balance)
            // showBalance is recomputed from amount through convertBalanceByRatio rather than
            // taken from a response.
            balanceInfo.showBalance = convertBalanceByRatio(balanceInfo, amount.toString())
            obj?.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), balanceInfo.showBalance)
        }
        cacheJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), obj)
        reportEvent(cacheJson, -1)
    }
    private var isEnabled: Boolean? = null
    var currentProgress: DramaProgress? = null
        private set
    private var lastProgress: DramaProgress? = null
    private var ksDramaProvider: KsDramaProvider? = null
    private var dramaConfigs: List<UserInfoResponse.DramaConfig>? = null
    private var userData: UserInfoResponse.UserData? = null
    /**
     * isLoading and pendingCallbacks form the single-flight of requestIndexNeedConfig: one request
     * at a time, with every waiter notified from its result.
     */
    private val isLoading: AtomicBoolean = AtomicBoolean(false)
    private val pendingCallbacks: CopyOnWriteArrayList<Callback2<in Boolean, Unit>> = CopyOnWriteArrayList()



    /**
     * 请求配置数据
     */
    private fun requestIndexNeedConfig(cooldownMillis: Long, callback: Callback2<in Boolean, Unit>) {

        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cooldownMillis)
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // A fresh copy answers on the main thread at once, without touching the loading state.
        if (isCacheFresh(cooldownMillis)) {
            MainThreadRunner.post {
                callback.invoke(true)
            }
            return
        }

        // The caller that flips isLoading starts the one request. Everyone else only joins
        // pendingCallbacks.
        val acquired: Boolean = isLoading.compareAndSet(false, true)
        if (acquired) {
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            pendingCallbacks.add(callback)
            requestData(true) { isSuccess: Boolean ->
                if (isSuccess) {
                    // Only a success moves lastFetchTime, so after a failure the next call retries
                    // instead of being served old data.
                    lastFetchTime = SystemClock.elapsedRealtime()
                }
                // Each waiter is notified through its own post, then the list is cleared and the
                // flag released, all inside one main-thread block.
                MainThreadRunner.postWithFlag({
                    LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    for (notifyCallback: Callback2<in Boolean, Unit>? in pendingCallbacks) {
                        if (notifyCallback != null) {
                            MainThreadRunner.post {
                                notifyCallback.invoke(isSuccess)
                            }
                        }
                    }
                    pendingCallbacks.clear()
                    isLoading.set(false)
                }, true)
            }
            return
        } else {
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // A joiner is added on the main thread, the same thread that drains and clears the
            // list.
            MainThreadRunner.postWithFlag({
                pendingCallbacks.add(callback)
            }, true)
        }
    }

    /**
     * 更新时间戳和页码，并写回缓存配置
     */
    public fun saveTimestampAndLevel(timestamp: Long?, pageIndex: Int?) {
        // Returns only when both values are null. Either value alone updates its field and its
        // cache key.
        if (timestamp == null) {
            if (pageIndex == null) {
                return
            }
        }

        if (timestamp != null) {
            // The timestamp lands in lastLoadTime, the field the index response fills with userExp
            // and that getUserExpAndLevel reports.
            lastLoadTime = timestamp
        }
        if (pageIndex != null) {
            currentPage = pageIndex
        }

        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val cachedValue: String? = CacheHelper.getCachedValue(jsonObject)
        if (cachedValue != null) {
            try {
                val existingJson: JSONObject = JSONObject(cachedValue)
                if (timestamp != null) {
                    existingJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), timestamp)
                }
                if (pageIndex != null) {
                    existingJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), pageIndex)
                }
                reportEvent(existingJson, -1)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 处理配置数据
     */
    private fun saveArrayConfig(config: JSONArray?) {
        if (config == null) {
            return
        }

        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // Written only when a cached index JSON exists and parses; otherwise the array is dropped.
        val cachedValue: String? = CacheHelper.getCachedValue(jsonObject)
        if (cachedValue != null) {
            try {
                val existingJson: JSONObject = JSONObject(cachedValue)
                existingJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), config)
                reportEvent(existingJson, -1)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 获取用户模式，未缓存时先请求再回调
     */
    public fun userMode(callback: Callback2<in String?, Unit>) {
        // A known mode answers synchronously on the caller's thread. Otherwise the answer comes
        // after a 30 s refresh, with null if the mode is still unknown.
        cacheKey?.let {
            callback.invoke(it)
            return
        }

        checkFreshness { _: Boolean ->
            val mode: String? = cacheKey
            if (mode != null) {
                callback.invoke(mode)
                return@checkFreshness
            }
            callback.invoke(null)
        }
    }

    /**
     * 优先返回已记录的排序，否则按观看列表匹配剧集，最后回退到默认值
     */
    public fun resolveRank(progress: DramaProgress): Int {
        // A positive stored rank wins without scanning the records.
        val rank: Int = progress.resolvedRank
        if (rank > 0) {
            return rank
        }

        // Records are checked in order against both the SDK drama id and the other source's
        // content id. The first positive viewOrder is stored in resolvedRank, so later calls skip
        // the scan.
        viewDramaDetails?.let {
            for (dramaData: UserInfoResponse.ViewDramaDetail in it) {
                val gzdpItem: DramaInfo? = progress.gzdpDrama
                if (gzdpItem != null && dramaData.dramaId == gzdpItem.dramaId.toString()) {
                    val order: Int = dramaData.viewOrder
                    if (order > 0) {
                        progress.resolvedRank = order
                        return order
                    }
                }
                val ksItem: KsDramaContent? = progress.gzksDrama
                if (ksItem != null && dramaData.dramaId == ksItem.id) {
                    val order: Int = dramaData.viewOrder
                    if (order > 0) {
                        progress.resolvedRank = order
                        return order
                    }
                }
            }
        }

        // The fallback is lastCategory plus one, where lastCategory holds the total movie tickets
        // from the index response; for example, 7 gives 8.
        return lastCategory + 1
    }
    var callback: DramaProgress? = null
        private set

    fun checkNewUser(onResult: Callback2<in Boolean, Unit>) {
        val request = JSONObject()
        request.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // A parsable cached index response overrides the in-memory flag first. A refresh is made
        // only when the flag is still unknown, and if the refresh leaves it unknown, onResult is
        // never called.
        val cached = CacheHelper.getCachedValue(request)
        if (cached != null) {
            try {
                val item = JSON.parseObject(cached, UserInfoResponse::class.java)
                if (item != null) {
                    enabled = item.newUser
                }
            } catch (e: Exception) {
                // an unreadable cache entry is ignored
            }
        }
        val value = enabled
        if (value != null) {
            onResult.invoke(value)
        } else {
            checkFreshness {
                val hasReward = enabled
                if (hasReward != null) {
                    onResult.invoke(hasReward)
                }
            }
        }
    }

    fun requestUserStatisticalData(onResult: Callback2<in UserInfoResponse.UserStatisticalData, Unit>) {
        // Always goes through the 30 s refresh and reports on the main thread. Missing data means
        // no callback.
        checkFreshness {
            MainThreadRunner.post {
                val data = statisticalData
                if (data != null) {
                    onResult(data)
                }
            }
        }
    }

    fun fetchUrl(
        category: Int,
        pageNo: Int,
        pageSize: Int,
        onResult: Callback2<in String?, Unit>,
    ) {
        fetchUrlByParams(category, pageNo, pageSize, null, onResult)
    }

    fun checkMember(onResult: Callback2<in Boolean, Unit>?) {
        // MAX_TIME reuses any earlier successful index response instead of requesting again.
        memberUserWhetherItWorks(MAX_TIME, onResult)
    }

    fun requestUserMovieTicket(onResult: FragmentCallback<in Int, in Int, Unit>) {
        val request = JSONObject()
        request.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val value = CacheHelper.getCachedValue(request)
        if (value != null) {
            try {
                val item = JSON.parseObject(value, UserInfoResponse::class.java)
                if (item != null) {
                    loadingCount = item.currMovieTicket
                    lastCategory = item.totalMovieTicket
                }
            } catch (e: Exception) {
                // an unreadable cache entry is ignored
            }
        }
        // TIMEOUT_MILLIS * 60 is 1 800 000 ms, so the counts are refreshed at most every 30
        // minutes. The cached values read above are already in place when the callback runs.
        checkFreshness(TIMEOUT_MILLIS * 60, RequestUserMovieTicketCallback(onResult, this))
    }

    fun memberUserWhetherItWorks(time: Long, onResult: Callback2<in Boolean, Unit>?) {
        LogUtils.info(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Without global config, meaning no applied index response yet, onResult is never called.
        requestIndexNeedConfig(time) {
            if (globalConfig != null) {
                val userMemberInfo = memberInfo?.userMemberInfo
                if (userMemberInfo != null) {
                    val memberType = userMemberInfo.memberType
                    // memberType 20 counts as a member regardless of expiry, and 0 never does. Any
                    // other type is a member only while server seconds are below expireTime.
                    // Example: expireTime 1 000 with current seconds 900 gives true, and 1 000
                    // gives false.
                    if (memberType == 20) {
                        enabled2 = true
                        MainThreadRunner.post {
                            onResult?.invoke(true);
                        }
                        return@requestIndexNeedConfig
                    } else if (memberType == 0) {
                        MainThreadRunner.post { onResult?.invoke(false); }
                        // When the previous check found a member, a second check with a 1 000 ms
                        // window starts once. enabled2 is cleared right after, and the nested
                        // check's callback runs later, so it does not start another.
                        if ((enabled2 == true)) {
                            refreshUserInfo(ResetUserInfoCallback)
                            enabled2 = false
                        }
                        return@requestIndexNeedConfig
                    } else if (TimeHelper.getInstance().currentSeconds() < userMemberInfo.expireTime) {
                        // membership still valid until its expiry time
                        enabled2 = true
                        MainThreadRunner.post {
                            onResult?.invoke(true)
                        }
                        return@requestIndexNeedConfig
                    }
                }
                MainThreadRunner.post {
                    onResult?.invoke(
                        false
                    )
                }
            }
        }
    }

    fun getEpisodeBalanceAward(onResult: Callback2<in Double, Unit>) {
        // Answers from memory when global config is loaded. Otherwise it refreshes and answers
        // only if the config is loaded by then.
        val value = globalConfig
        if (value != null) {
            onResult.invoke(value.episodeBalanceAward)
        } else {
            checkFreshness {
                val info = globalConfig
                if (info != null) {
                    onResult.invoke(info.episodeBalanceAward)
                }
            }
        }
    }

    fun setUserCallback(drama: DramaProgress?) {
        currentDrama = drama
    }

    fun dramaSourceType(onResult: Callback2<in Int, Unit>) {
        // Answers are always posted to the main thread. When the type is still unknown after a
        // refresh, 1 is reported.
        val id = dramaId
        if (id != null) {
            val value = id.toInt()
            MainThreadRunner.post {
                onResult.invoke(value)
            }
        } else {
            checkFreshness {
                val index = dramaId
                if (index != null) {
                    val value = index.toInt()
                    MainThreadRunner.post {
                        onResult.invoke(value)
                    }
                } else {
                    MainThreadRunner.post {
                        onResult.invoke(1)
                    }
                }
            }
        }
    }

    fun submitDramaRecord(
        progress: DramaProgress,
        dramaId: Long,
        episodeNo: Int,
        type: Int,
        dramaName: String,
        episodeName: String,
        seconds: Int,
        onCount: Callback2<in Int, Unit>?,
        onError: Callback2<in String, Unit>?,
    ) {
        LogUtils.info(
            TAG,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + "$dramaId" + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "$episodeNo" + StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + "$type"
        )
        // Success goes to parseDramaResponse, which passes on the returned count. A network error
        // and a response without data both end in postTextResult for onError.
        DramaNetModel.instance.reportEvent(
            dramaId,
            episodeNo,
            type,
            dramaName,
            episodeName,
            seconds,
            {
                parseDramaResponse(onError, onCount, it)
            },
            {
                postTextResult(onError)
            }
        )
    }

    fun getMemberGoodsConfigs(onResult: Callback2<in List<UserInfoResponse.MemberInfo.MemberGoods>?, Unit>) {
        // Loaded global config is the readiness test even though the value comes from memberInfo,
        // which can still be null.
        if (globalConfig != null) {
            onResult.invoke(memberInfo?.memberGoodsConfigs)
        } else {
            checkFreshness(callback = MemberGoodsConfigsCallback(onResult, this))
        }
    }

    fun fetchUrlByParams(
        category: Int,
        pageNo: Int,
        pageSize: Int,
        params: String?,
        onResult: Callback2<in String?, Unit>,
    ) {
        // The response goes through onEarnReceived, which updates the balance before formatting
        // the earned amount. A network error gives onResult a decoded text instead.
        DramaNetModel.instance.reportWatch(category, pageNo, pageSize, params, {
            onEarnReceived(onResult, it)
        }, {
            postMessageResult(onResult)
        })
    }

    fun setPendingCallback(progress: DramaProgress?) {
        callback = progress
    }

    fun getCarouselDramas(onResult: Callback2<in List<UserInfoResponse.GlobalConfig.RecommendDrama>?, Unit>) {
        if (globalConfig != null) {
            onResult.invoke(memberInfo?.carouselDramas)
        } else {
            checkFreshness(callback = CarouselDramasCallback(onResult, this))
        }
    }

    /** 按单个剧集 ID 请求详情 */
    fun requestDramaDetail(ids: String, onLoaded: (DramaProgress?) -> Unit) {
        // Wraps the single id in a list and passes the joined result to a
        // RequestDramaDetailCallback built around onLoaded.
        requestDramaDetail(arrayListOf(ids), RequestDramaDetailCallback(onLoaded))
    }

    /** 当前可提现档位信息（回调） */
    fun currentBalanceCouldWithDrawInfo(withdrawInfoFun: (UserInfoResponse.WithdrawInfo?) -> Unit) {
        // -1 forces a new index request on every call, so the tier is looked up from current exp
        // and level.
        requestIndexNeedConfig(-1) {
            getUserExpAndLevel(CurrentBalanceWithDrawInfoFinder(this, withdrawInfoFun))
        }
    }

    /** 展示用余额文案 */
    fun dealShowBalance(balance: String, onResult: (String) -> Unit) {
        // Goes through getBalanceInfo, which re-reads the cache and sets showBalance before
        // DealShowBalanceCallback receives the info.
        getBalanceInfo(DealShowBalanceCallback(balance, onResult, this))
    }

    fun getGlobalAdAwardTicket(callback: (Int?) -> Unit) {
        val cached = globalConfig
        if (cached != null) {
            callback.invoke(cached.globalAdAwardTicket)
            return
        }
        checkFreshness(callback = {
            globalConfig?.let { callback.invoke(it.globalAdAwardTicket) }
        })
    }

    /**
     * 是否是会员用户：会员信息存在即视为会员；若缓存为空会拉一次合并数据再回调。
     */
    fun isMemberUser(callback: (Boolean) -> Unit) {
        // Membership here means only that memberInfo exists, unlike memberUserWhetherItWorks,
        // which checks type and expiry.
        if (globalConfig != null) {
            callback(memberInfo != null)
            return
        }
        checkFreshness(callback = { callback(memberInfo != null) })
    }

    /** 提现版本判断 */
    fun isLotteryAndLevelWithdraw(callback: (Boolean) -> Unit) {
        getInstance().userMode { version ->
            if (isWithdrawVersion(version)) callback(true) else callback(false)
        }
    }

    fun currentBalanceCouldWithDraw(callback: (Boolean) -> Unit) {
        // A null tier answers false directly. Otherwise the answer comes from
        // CouldWithDrawCallback once balance info is available.
        currentBalanceCouldWithDrawInfo { info ->
            if (info == null) callback(false) else getBalanceInfo(CouldWithDrawCallback(info, callback))
        }
    }

    /** 当前会员详情，注意要判空 */
    fun getMemberDetail(): UserInfoResponse.MemberInfo.UserMemberInfo? = memberInfo?.userMemberInfo

    /**
     * A 1 000 ms window makes this refetch unless a fetch succeeded within the last second.
     */
    fun refreshUserInfo(callback: ((Boolean) -> Unit)?) = memberUserWhetherItWorks(1000L, callback)

    fun getKsProvider(): KsDramaContentInfo? = ksConfig

    fun addUserExp(delay: Long, callback: (Boolean) -> Unit) {
        // Reads exp and level first, then runs a membership check with delay as the freshness
        // window and no result callback.
        getUserExpAndLevel { _, _ -> memberUserWhetherItWorks(delay, null) }
    }

    fun loadDramaList(onLoaded: (DramaResult?) -> Unit) {
        // The parsed DramaResult, or null, arrives on the main thread, and a network error posts
        // null.
        DramaNetModel.instance.fetchFeed(
            listener = { json -> handleConfigResponse(onLoaded, json) },
            errorListener = { onRequestError(onLoaded, it) }
        )
    }

    /** 下一档可提现信息 */
    fun nextBalanceCouldWithDrawInfo(withdrawInfoFun: (UserInfoResponse.WithdrawInfo?) -> Unit) {
        requestIndexNeedConfig(-1) {
            getUserExpAndLevel(NextBalanceWithDrawInfoFinder(this, withdrawInfoFun))
        }
    }

    fun searchDrama(keyword: String, onResult: (List<DramaProgress>) -> Unit) {
        val buffer = mutableListOf<DramaProgress>()
        // 30 * 60 * 1000 is 1 800 000 ms, so the SDK list and index data are reused for up to 30
        // minutes. The empty buffer and the keyword go to SearchDramaCallback together.
        loadAllDramas(30 * 60 * 1000L, SearchDramaCallback(keyword, buffer, onResult))
    }

    fun getNewUserRecommend(callback: (List<UserInfoResponse.GlobalConfig.RecommendDrama>) -> Unit) {
        val cached = globalConfig
        if (cached != null) {
            callback(cached.recommendDramaConfigs)
            return
        }
        checkFreshness(callback = {
            globalConfig?.let { callback(it.recommendDramaConfigs) }
        })
    }

    /**
     * A null name gives false, and otherwise the name must contain a decoded marker.
     */
    fun containsKeyword(memberName: String?): Boolean =
        memberName?.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true

    fun loadDramaProgress(
        progress: DramaProgress,
        targetPage: Int,
        total: Int,
        onSuccess: ((MovieTicketBalanceBean) -> Unit)?,
        onError: ((String) -> Unit)?
    ) {
        // targetPage is sent as the episode id and total as the progress value, and applyResponse
        // parses the answer.
        DramaNetModel.instance.reportProgress(
            dramaId = progress.dramaId(),
            episodesId = targetPage,
            progress = total,
            listener = { json -> applyResponse(onSuccess, onError, json) },
            errorListener = { notifyLoadError(onError) }
        )
    }

    fun requestDramaListHistoryOnlyID(callback: (String?) -> Unit) {
        // Answers synchronously with the first record's id when records are already held.
        // Otherwise it answers after a refresh, with null when there are no records or the first
        // has no id.
        if (!viewDramaDetails.isNullOrEmpty()) {
            viewDramaDetails?.get(0)?.dramaId?.let { callback(it); return }
        }
        checkFreshness(callback = { _ ->
            viewDramaDetails?.let {
                if (it.isNotEmpty()) {
                    it[0].dramaId?.let { id -> callback(id); return@checkFreshness }
                }
            }
            callback(null)
        })
    }

    fun dealShowFanli(balance: String, onResult: (String) -> Unit) {
        getBalanceInfo(DealShowFanliCallback(balance, onResult, this))
    }

    fun loadHomeDramas(
        onSuccess: (List<DramaProgress>) -> Unit,
        onFallback: (List<DramaProgress>) -> Unit
    ) {
        // Ids come from UserCacheStore, and onDramaIdsLoaded splits the server answer into two
        // detail fetches. On a network error neither callback runs.
        val ids = UserCacheStore.getList()
        DramaNetModel.instance.queryByIds(
            ids = ids.toMutableList(),
            listener = { json -> onDramaIdsLoaded(onSuccess, onFallback, json) },
            errorListener = { }
        )
    }

    fun getCurrentDrama(): DramaProgress? = currentDrama



    fun getViewFinishEpisodeRatio(callback: (Double?) -> Unit) {
        val config: GlobalConfig? = globalConfig
        if (config != null) {
            callback.invoke(config.viewFinishEpisodeRatio)
        } else {
            checkFreshness { _ ->
                val userInfo: GlobalConfig? = globalConfig
                if (userInfo != null) {
                    callback.invoke(userInfo.viewFinishEpisodeRatio)
                }
            }
        }
    }

    fun getWithdrawGuide(callback: (Int) -> Unit) {
        val query = JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        // A parsable cached index response wins over memory and answers synchronously. Only
        // otherwise is a refresh made, after which dramaCount, filled from withdrawGuide, is
        // reported.
        val userInfoString = CacheHelper.getCachedValue(query)
        if (userInfoString != null) {
            try {
                val userInfoTemp = JSON.parseObject(userInfoString, UserInfoResponse::class.java)
                if (userInfoTemp != null) {
                    dramaCount = userInfoTemp.withdrawGuide
                    callback.invoke(dramaCount)
                    return
                }
            } catch (e: Exception) {
            }
        }
        checkFreshness { _ ->
            callback.invoke(dramaCount)
        }
    }

    fun isWithdrawVersion(userMode: String?): Boolean {
        if (userMode != null) {
            // A null mode is never the withdraw version. Otherwise the mode must contain a decoded
            // marker, the same kind of test convertBalanceByRatio makes on cacheKey.
            return userMode.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        return false
    }

    fun observeLotteryAndLevelWithdraw(isLotteryAndLevelWithdraw: (Boolean, Int) -> Unit) {
        // errorCount carries lotteryAndLevelWithdrawVersion from the index response, or 1 before
        // any response.
        getInstance().userMode { userMode ->
            if (isWithdrawVersion(userMode)) {
                isLotteryAndLevelWithdraw.invoke(true, errorCount)
            } else {
                isLotteryAndLevelWithdraw.invoke(false, errorCount)
            }
        }
    }

    fun getFastAdConfig(callback: (FastAdConfig?) -> Unit) {
        val current: FastAdConfig? = fastAdConfig
        if (current != null) {
            callback.invoke(current)
        } else {
            // After a refresh, null is reported if the config is still missing, so the callback
            // runs in every case.
            checkFreshness { _ ->
                val drama: FastAdConfig? = fastAdConfig
                if (drama != null) {
                    callback.invoke(drama)
                    return@checkFreshness
                }
                callback.invoke(null)
            }
        }
    }

    fun setKsConfig(config: KsDramaContentInfo?) {
        ksConfig = config
    }

    fun getExpRangeForLv(level: Int, callback: (Pair<Long, Long>) -> Unit) {
        // The first match in memory answers at once. Without global config or a match, a refresh
        // is made and the list is searched again without an early exit, so each config with that
        // level calls back, and none does when there is still no match.
        val bs: GlobalConfig? = globalConfig
        if (bs != null) {
            val configs = bs.lvConfigs
            if (configs != null) {
                val iterator: Iterator<GlobalConfig.LevelConfig> = configs.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val config = iterator.next()
                    if (config.lv == level) {
                        callback.invoke(Pair<Long, Long>(config.startExp, config.endExp))
                        return
                    }
                }
            }
        }
        checkFreshness { _ ->
            val userInfo: GlobalConfig? = globalConfig
            if (userInfo != null) {
                val configs2 = userInfo.lvConfigs
                if (configs2 != null) {
                    val iterator2: Iterator<GlobalConfig.LevelConfig> = configs2.iterator()
                    while (true) {
                        if (!iterator2.hasNext()) {
                            break
                        }
                        val config2 = iterator2.next()
                        if (config2.lv == level) {
                            callback.invoke(Pair<Long, Long>(config2.startExp, config2.endExp))
                        }
                    }
                }
            }
        }
    }

    fun getUnlockEpisodeConfigInfo(callback: (Int) -> Unit) {
        val config: GlobalConfig.UnlockEpisodeConfig? = globalConfig?.unlockEpisodeConfigInfo
        // Results always arrive on the main thread, with 0 when the config is still missing after
        // a refresh.
        if (config != null) {
            MainThreadRunner.runOnMainThread { callback.invoke(config.globalUnlockEpisode) }
        } else {
            checkFreshness { _ ->
                val config2: GlobalConfig.UnlockEpisodeConfig? = globalConfig?.unlockEpisodeConfigInfo
                if (config2 != null) {
                    MainThreadRunner.runOnMainThread { callback.invoke(config2.globalUnlockEpisode) }
                } else {
                    MainThreadRunner.runOnMainThread { callback.invoke(0) }
                }
            }
        }
    }

    /**
     * Rebuilds one drama's episode list from its watch record. Record fields are copied, every
     * episode from 1 to totalEpisodes starts with the true flag, numbers from unlockEpisodes and
     * from 1 to indexUnlock are replaced by false-flagged ones, and finishEpisodes then marks
     * episodes finished by position. Without records or a matching record, the progress is left as
     * it is.
     */
    fun applyUnlockConfig(dramaData: DramaProgress, timeout: Boolean) {
        val list = this.viewDramaDetails
        if (list == null) {
            return
        }
        // Record ids are strings, so the SDK drama id is compared through toString. The return at
        // the end means only the first match is used.
        list.forEachIndexed { _, dramaDetail ->
            if (dramaData.gzdpDrama.dramaId.toString() == dramaDetail.dramaId) {
                if (timeout) {
                    dramaData.lastViewNo = dramaDetail.lastViewNo
                }
                dramaData.lastViewNo = dramaDetail.lastViewNo
                dramaData.lastViewTime = dramaDetail.lastViewTime
                dramaData.unlockEpisodes = dramaDetail.unLockEpisodes
                dramaData.finishEpisodes = dramaDetail.finishEpisodes
                dramaData.viewOrder = dramaDetail.viewOrder
                dramaData.receiveFinishAwardNo = dramaDetail.receiveFinishAwardNo

                // Every episode starts locked; the unlocked ones replace them below.
                val allEpisode: TreeSet<DramaProgress.DramaEpisode> = sortedSetOf()
                val totalSize: Int = dramaData.gzdpDrama.totalEpisodes
                var episodeNo = 0
                // The loop increments before creating, so episodes are numbered 1 to totalSize,
                // and a total of 0 or less gives an empty set.
                while (episodeNo < totalSize) {
                    episodeNo++
                    allEpisode.add(DramaProgress.DramaEpisode.create(episodeNo, true))
                }

                val episodes2: TreeSet<DramaProgress.DramaEpisode> = sortedSetOf()
                val unlockEpisodes = dramaData.unlockEpisodes
                if (unlockEpisodes != null) {
                    // Each entry is either a single episode number or a start and end pair.
                    for (unlockEpisode in unlockEpisodes) {
                        // An entry that splits into two or more parts is an inclusive range from
                        // the first to the second part, and one part is a single episode. A start
                        // above the end adds nothing, and parts that are not numbers skip only
                        // that entry.
                        val range = unlockEpisode.split(*arrayOf<String>())
                        if (!range.isEmpty()) {
                            try {
                                if (range.size > 1) {
                                    var unlockNo: Int = range[0].toInt()
                                    val end: Int = range[1].toInt()
                                    if (unlockNo <= end) {
                                        while (true) {
                                            episodes2.add(DramaProgress.DramaEpisode.create(unlockNo, false))
                                            if (unlockNo == end) {
                                                break
                                            }
                                            unlockNo += 1
                                        }
                                    }
                                } else {
                                    episodes2.add(DramaProgress.DramaEpisode.create(range[0].toInt(), false))
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                val indexUnlock: Int = dramaData.indexUnlock
                // indexUnlock unlocks a prefix: 3 adds episodes 1, 2 and 3, and values below 1 add
                // none.
                if (1 <= indexUnlock) {
                    var indexNo: Int = 1
                    while (true) {
                        episodes2.add(DramaProgress.DramaEpisode.create(indexNo, false))
                        if (indexNo == indexUnlock) {
                            break
                        }
                        indexNo += 1
                    }
                }
                // Removing and then adding makes each false-flagged episode take the place of the
                // true-flagged one that compares equal in the sorted sets. Example: five episodes,
                // an entry splitting into 4 and 5, and indexUnlock 1 leave only episodes 2 and 3
                // with the true flag.
                allEpisode.removeAll(episodes2)
                allEpisode.addAll(episodes2)
                // Copied into a list so the finish marks below can address episodes by index, with
                // number n at index n - 1.
                val resultFinal: MutableList<DramaProgress.DramaEpisode> = ArrayList()
                resultFinal.addAll(allEpisode)
                dramaData.episodes = resultFinal

                val finishEpisodes = dramaData.finishEpisodes
                if (finishEpisodes != null) {
                    for (finishEpisode in finishEpisodes) {
                        val range2 = finishEpisode.split(*arrayOf<String>())
                        if (!range2.isEmpty()) {
                            try {
                                if (range2.size > 1) {
                                    var finishNo: Int = range2[0].toInt()
                                    val end2: Int = range2[1].toInt()
                                    if (finishNo <= end2) {
                                        while (true) {
                                            // An episode number beyond the list throws, and the
                                            // catch ends only this entry's range.
                                            dramaData.episodes[finishNo - 1].finished = true
                                            if (finishNo == end2) {
                                                break
                                            }
                                            finishNo += 1
                                        }
                                    }
                                } else {
                                    dramaData.episodes[range2[0].toInt() - 1].finished = true
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                return
            }
        }
    }

    fun getDramaIndexByCache(): UserInfoResponse? {
        val cache = CacheHelper.getCachedValue(JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        })
        // Only the returned copy has its daily counters zeroed when its dataTime is not today; the
        // cache text is not changed here. A refresh with MIN_TIME, which is never fresh, is also
        // started in the background.
        if (cache != null) {
            try {
                val userInfoResponse = JSON.parseObject(cache, UserInfoResponse::class.java)
                if (userInfoResponse != null) {
                    if (!DateUtils.isSameDay(userInfoResponse.statisticalData.dataTime, System.currentTimeMillis())) {
                        //如果不是同一天，需要将当天的统计信息重置为0
                        userInfoResponse.statisticalData?.let {
                            it.todayViewEpisode = 0
                            it.todayAddTicketTimes = 0
                            it.todayFinishViewEpisode = 0
                        }
                        requestIndexNeedConfig(MIN_TIME) { }
                    }
                    return userInfoResponse
                }
            } catch (e: Exception) {

            }
        }
        return null
    }

    /**
     * 拉请求详情
     */
    fun requestDramaDetail(dramaIds: List<String>, callback: (List<DramaProgress>) -> Unit) {
        // -1 forces a new index request, so the records joined to the details are current.
        fetchRecords(dramaIds, -1L, RequestDramaDetailListCallback(dramaIds, this, callback))
    }

    /**
     * 请求观看记录
     */
    fun requestDramaListHistory(callback: (List<DramaProgress>) -> Unit) {
        // Source type 2 means no watch history, and the caller gets an empty list. Any other type
        // loads all dramas with maximum cache age, so both caches are reused once filled.
        dramaSourceType { type ->
            when (type) {
                //2：不展示观看记录，直接返回空列表
                2 -> {
                    MainThreadRunner.runOnMainThread {
                        callback(ArrayList())
                    }
                }
                else -> {
                    requestHistoryRecords(Long.MAX_VALUE) { withdrawInfos ->
                        MainThreadRunner.runOnMainThread {
                            callback(withdrawInfos)
                        }
                    }
                }
            }

        }


    }

    //请求奖励
    fun requestDramaInfo(
        dramaProgress: DramaProgress,
        success: ((ReceiveAwardBean) -> Unit)?,
        error: ((String) -> Unit)?
    ) {

        // Network errors pass on the exception message, or an empty string when it has none.
        DramaNetModel.instance.requestTypeOne({ response ->
            onReceiveAwardResponse(success, error, response)
        }, { e ->
            error?.invoke(e.message ?: "")
        })
    }

    fun getBalanceInfo(callback: (UserInfoResponse.BalanceInfo) -> Unit) {
        val cache = CacheHelper.getCachedValue(JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        })
        // A parsable cached index response replaces balanceInfo first. A cached response without
        // balance info therefore sets it to null and sends the call down the refresh path.
        if (cache != null) {
            try {
                val userInfo = JSON.parseObject(cache, UserInfoResponse::class.java)
                if (userInfo != null) {
                    balanceInfo = userInfo.balanceInfo
                }
            } catch (e: Exception) {

            }
        }
        if (balanceInfo != null) {
            balanceInfo?.let {
                // showBalance is recomputed on every call from the raw balance through
                // convertBalanceByRatio.
                it.showBalance = convertBalanceByRatio(it, it.balance.toString())
                MainThreadRunner.runOnMainThread {
                    callback(it)
                }
            }
            return
        }
        // If balance info is still missing after the refresh, the callback never runs.
        checkFreshness { _ ->
            val result = balanceInfo
            if (result != null) {
                result.showBalance = convertBalanceByRatio(result, result.balance.toString())
                MainThreadRunner.runOnMainThread {
                    callback(result)
                }
            }
        }

    }

    //feed流接口
    fun requestDramaFeed(
        success: ((ReceiveAwardBean) -> Unit)?,
        error: ((String) -> Unit)?
    ) {
        // Same parsing as requestDramaInfo but through the companion receiveAward, which also
        // stamps the current page on the bean.
        DramaNetModel.instance.requestTypeTwo({ response ->
            receiveAward(this, { bean -> success?.invoke(bean) }, error, response)
        }, { e ->
            error?.invoke(e.message ?: "")
        })
    }

    /**
     * 检查是否展示新人红包
     */
    fun needShowNewUserRedPocket(redPocketCallback: (Boolean, Int, Int) -> Unit) {
        val cache = CacheHelper.getCachedValue(JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        })
        // Cached values override memory. The pocket shows only when firstUnlockAwardStatus equals
        // 1, and userGroupPlus and withdrawGuide are passed along. An unknown status after a
        // refresh means no callback.
        if (cache != null) {
            try {
                val userInfo = JSON.parseObject(cache, UserInfoResponse::class.java)
                if (userInfo != null) {
                    totalCount = userInfo.firstUnlockAwardStatus
                    userGroupPlus = userInfo.userGroupPlus
                    dramaCount = userInfo.withdrawGuide
                }
            } catch (e: Exception) {

            }
        }
        if (totalCount != null) {
            val show = totalCount == 1
            redPocketCallback.invoke(show, userGroupPlus, dramaCount)
            return
        }
        checkFreshness { _ ->
            if (totalCount != null) {
                val show = totalCount == 1
                redPocketCallback.invoke(show, userGroupPlus, dramaCount)
            }
        }
    }

    /**
     * 查找当前最高档提现信息
     */
    fun findCurrentMaxWithdrawInfo(
        movieTicketBalanceBean: MovieTicketBalanceBean,
        withdrawInfo: (UserInfoResponse.WithdrawInfo?) -> Unit
    ) {
        // MAX reuses any earlier successful index response before the exp and level lookup.
        requestIndexNeedConfig(Long.MAX_VALUE) { _ ->
            getUserExpAndLevel(FindCurrentMaxWithdrawInfoCallback(this, withdrawInfo, movieTicketBalanceBean))
        }
    }

    fun getUserExpAndLevel(callback: (Long, Int) -> Unit) {
        val cache = CacheHelper.getCachedValue(JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        })
        // Reads exp and level from the cached index JSON and answers synchronously when it parses.
        // Otherwise the in-memory values are reported after a refresh, even a failed one.
        if (cache != null) {
            try {
                val userInfo = JSON.parseObject(cache, UserInfoResponse::class.java)
                if (userInfo != null) {
                    lastLoadTime = userInfo.userExp
                    currentPage = userInfo.userLevel
                    callback.invoke(lastLoadTime, currentPage)
                    return
                }
            } catch (e: Exception) {

            }
        }
        checkFreshness { _ ->
            callback.invoke(lastLoadTime, currentPage)
        }
    }
    private var loadStatus = 0
    private val dramaInfoListeners = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()
    private var state = 0
    private var lastUpdateTime = 0L

    fun requestDramaDetailKS(ksContent: KsDramaContent, callback: (DramaProgress) -> Unit) {
        // Builds a progress for source type 2 around the given content.
        val dramaItem = DramaProgress()
        dramaItem.dramaSourceType = 2
        dramaItem.gzksDrama = ksContent
        val tubeData = ksContent.tubeData
        // Without tube data, or without a matching record, the progress goes back with no episodes
        // built.
        if (null != tubeData) {
            // The fill runs inside the refresh callback and writes into the same dramaItem that is
            // posted below, rather than into a new object.
            checkFreshness { _ ->
                viewDramaDetails?.forEachIndexed { _, bean ->
                    if (tubeData.id.toString() == bean.dramaId) {
                        dramaItem.lastViewNo = bean.lastViewNo
                        dramaItem.lastViewTime = bean.lastViewTime
                        dramaItem.unlockEpisodes = bean.unLockEpisodes
                        dramaItem.finishEpisodes = bean.finishEpisodes
                        dramaItem.viewOrder = bean.viewOrder
                        dramaItem.receiveFinishAwardNo = bean.receiveFinishAwardNo

                        // 生成全部剧集
                        val trees: TreeSet<DramaProgress.DramaEpisode> =
                            sortedSetOf<DramaProgress.DramaEpisode>()
                        val count: Int = tubeData.total
                        for (i in 0 until count) {
                            trees.add(
                                DramaProgress.DramaEpisode.create(
                                    i + 1,
                                    true
                                )
                            )
                        }

                        // 处理已解锁的剧集
                        val unlockTreeSet = sortedSetOf<DramaProgress.DramaEpisode>()
                        dramaItem.unlockEpisodes?.let { unlockEpisodes ->
                            for (unlockEpisode in unlockEpisodes) {
                                val ranges = unlockEpisode.split(*arrayOf<String>())
                                if (ranges.isNotEmpty()) {
                                    try {
                                        if (ranges.size > 1) {
                                            // Kotlin ranges are inclusive and empty when the start
                                            // exceeds the end, which matches the loop in
                                            // applyUnlockConfig.
                                            for (i in ranges[0].toInt()..ranges[1].toInt()) {
                                                unlockTreeSet.add(
                                                    DramaProgress.DramaEpisode.create(
                                                        i,
                                                        false
                                                    )
                                                )
                                            }
                                        } else {
                                            unlockTreeSet.add(
                                                DramaProgress.DramaEpisode.create(
                                                    ranges[0].toInt(),
                                                    false
                                                )
                                            )
                                        }
                                    } catch (ignored: Exception) {
                                    }
                                }
                            }
                        }
                        // 1..indexUnlock is empty for values below 1, so no prefix is unlocked
                        // then.
                        for (i in 1..dramaItem.indexUnlock) {
                            unlockTreeSet.add(
                                DramaProgress.DramaEpisode.create(
                                    i,
                                    false
                                )
                            )
                        }

                        // Same replace-by-comparison step as applyUnlockConfig: unlocked entries
                        // take the place of the locked ones with the same number.
                        trees.removeAll(unlockTreeSet)
                        trees.addAll(unlockTreeSet)
                        val episodeList: MutableList<DramaProgress.DramaEpisode?> =
                            ArrayList<DramaProgress.DramaEpisode?>()
                        episodeList.addAll(trees)
                        dramaItem.episodes = episodeList


                        //设置已看完的剧集
                        dramaItem.finishEpisodes?.let { finishEpisodes ->
                            for (finishEpisode in finishEpisodes) {
                                val ranges = finishEpisode.split(*arrayOf<String>())
                                if (ranges.isNotEmpty()) {
                                    try {
                                        if (ranges.size > 1) {
                                            for (i in ranges[0].toInt()..ranges[1].toInt()) {
                                                // Episode n sits at index n - 1. An out-of-range
                                                // number throws and is caught for this entry only.
                                                dramaItem.episodes[i - 1].finished = true
                                            }
                                        } else {
                                            dramaItem.episodes[ranges[0].toInt() - 1].finished = true
                                        }
                                    } catch (ignored: Exception) {
                                    }
                                }
                            }
                        }

                        // Stops at the first matching record.
                        return@checkFreshness
                    }
                }
            }

        }

        MainThreadRunner.post(Runnable {
            callback(dramaItem)
        })
    }

    /**
     * 请求热播分类剧集
     */
    fun requestAllDramaListByHeatType(callback: (List<DramaCategory>) -> Unit) {
        // The start time is used only to log the elapsed time once the categories are built.
        val startElapsedRealtime = SystemClock.elapsedRealtime()
        LogUtils.i(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + startElapsedRealtime
        )
        // Category building runs on TaskExecutor, off the main thread that delivered the list, and
        // the result is posted back. Each non-null dramaTypeConfig becomes one category filtered
        // by filterItems. Without global config the list is empty.
        loadAllDramas(CACHE_TTL_MILLIS) { allReceiveAwardResult ->
            TaskExecutor.getInstance().execute(Runnable {
                val categoryList = ArrayList<DramaCategory>()
                val result = globalConfig
                if (null != result) {
                    result.dramaTypeConfigs?.forEachIndexed { _, item ->
                        if (item != null) {
                            val category = DramaCategory()
                            category.id = item.dramaType
                            category.name = item.typeName
                            //热播榜查询
                            category.dramaList = filterItems(
                                item.excludeIds,
                                item.dramaType,
                                item.typeName,
                                item.specialIdxConfigs,
                                allReceiveAwardResult
                            )

                            categoryList.add(category)
                        }
                    }
                }

                MainThreadRunner.post {
                    LogUtils.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (SystemClock.elapsedRealtime() - startElapsedRealtime)
                    )
                    callback(categoryList)
                }
            })
        }
    }

    fun isWeakNoYIP(callback: (Boolean) -> Unit) {
        // Both branches report false. When the network type name is null, the report waits until
        // isMemberUser has answered, which may require a refresh first.
        NetworkTypeHelper.getNetworkTypeName(AppContext.getContext()).let {
            if (it == null) {
                isMemberUser {
                    callback(false)
                }
            }else{
                callback(false)
            }
        }
    }

    /**
     * Constants that share a value, such as TIMEOUT_MILLIS, THIRTY_SECONDS_MS and
     * THIRTY_SECONDS_MILLIS, are independent, so changing one leaves the others as they are.
     */
    companion object {

        const val STATE_IDLE = 1
        const val STATE_LOADED = 2
        private const val TIMEOUT_MILLIS = 30000L
        /**
         * MIN_TIME makes isCacheFresh always false, and MAX_TIME makes it true whenever one fetch
         * has succeeded.
         */
        private const val MIN_TIME = Long.MIN_VALUE
        private const val MAX_TIME = Long.MAX_VALUE
        /**
         * 10 * 60 * 1000 is 600 000 ms, the default age for drama lists in fetchRecords and
         * requestAllDramaListByHeatType.
         */
        private const val CACHE_TTL_MILLIS = 10 * 60 * 1000L
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Created on first access and shared by instance and getInstance.
         */
        private val dataCenter: DataCenter by lazy {
            DataCenter()
        }

        /**
         * JvmName gives the property's Java getter another name, so it does not clash with the
         * explicit getInstance method.
         */
        @get:JvmName("instanceValue")
        val instance: DataCenter get() = dataCenter

        /**
         * handleTaskResponse compares its type only with REQUEST_TYPE_REFRESH, so any other value
         * takes the non-refresh path.
         */
        const val REQUEST_TYPE_INIT = 1
        private const val CACHE_FOREVER = Long.MAX_VALUE
        const val REQUEST_TYPE_REFRESH = 2
        private const val CACHE_TEN_MINUTES = 600000L

        @JvmStatic
        fun getInstance(): DataCenter {
            return dataCenter
        }

        /**
         * Serves cachedItems at once only when they exist, no load is flagged and cacheTimestamp
         * has been set, which is all isCacheValid checks with MAX_TIME. Otherwise the callback
         * waits in listeners.
         */
        private fun addCallback(center: DataCenter, callback: Callback2<List<DramaInfo>, Unit>) {
            val cached = center.cachedItems
            if (cached != null && !center.loading.get() && center.isCacheValid(MAX_TIME)) {
                MainThreadRunner.post {
                    deliverList(callback, cached)
                }
                return
            }
            center.listeners.add(callback)
        }

        /**
         * Like onReceiveAwardResponse, but it updates the balance with extraBalance and copies
         * currentPage into the bean. The second formatted text is not stored; callback simply runs
         * once it is ready.
         */
        private fun receiveAward(
            center: DataCenter,
            callback: Callback2<ReceiveAwardBean, Unit>,
            errorCallback: Callback2<String, Unit>?,
            json: JSONObject?
        ) {
            val data = json?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val bean = data?.let { JSON.parseObject(it, ReceiveAwardBean::class.java) }
            if (bean != null) {
                center.updateBalance(bean.balance, bean.extraBalance)
                bean.page = center.currentPage
                center.dealShowBalance(bean.rewardAmount.toString()) { first ->
                    bean.rewardAmountText = first
                    center.dealShowBalance(bean.balance.toString()) { callback.invoke(bean) }
                }

                center.userMode { mode ->
                    if (center.isWithdrawVersion(mode)) {
                        DramaCommonWebView.getInstance().refresh()
                    }
                }
            } else {
                MainThreadRunner.post { invokeEmpty(errorCallback) }
            }
        }

        private fun invokeEmpty(callback: Callback2<String, Unit>?) {
            callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        fun getTotalCount(center: DataCenter): Int? = center.totalCount

        /**
         * Null becomes a new empty list. Either way the callback runs exactly once.
         */
        private fun deliverListOrEmpty(list: List<DramaInfo>?, callback: Callback2<List<DramaInfo>, Unit>) {
            var result = list
            if (result == null) {
                LogUtils.log(
                    TAG,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                result = ArrayList()
                callback.invoke(result)
            } else {
                LogUtils.log(
                    TAG,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                callback.invoke(result)
            }
        }

        fun getBalanceInfo(center: DataCenter): UserInfoResponse.BalanceInfo? =
            center.balanceInfo

        private const val THIRTY_SECONDS_MS = 30000L

        private const val TEN_MINUTES_MS = 600000L

        /**
         * lazyInstance and holder each build their own DataCenter when read, separate from the one
         * getInstance returns.
         */
        private val lazyInstance = lazy {
            DataCenter()
        }

        /**
         * Same bridge as emitFromNetwork, but it takes the instance explicitly so fetchRecords can
         * pass itself in.
         */
        private fun requestAllDramaList(
            dataCenter: DataCenter,
            startTime: Long,
            it: ObservableEmitter<Boolean>
        ) {
            dataCenter.requestIndexNeedConfig(startTime) { result ->
                it.onNext(result)
            }
        }

        private fun deliverList(callback: Callback2<List<DramaInfo>, Unit>, data: List<DramaInfo>) {
            callback.invoke(data)
        }

        private fun onLoadError(
            callback: Callback2<List<DramaInfo>, Unit>,
            throwable: Throwable?
        ) {
            MainThreadRunner.runOnMainThread { callback.invoke(ArrayList()) }
        }


        /**
         * Fills cachedItems, which addCallback serves when the list is still valid.
         */
        fun setDramaFeed(dataCenter: DataCenter, data: List<DramaInfo>?) {
            dataCenter.cachedItems = data
        }

        fun getDramaCount(dataCenter: DataCenter): Int {
            return dataCenter.dramaCount
        }

        private fun deliverItem(
            callback: Callback2<BalanceInfo, Unit>,
            data: BalanceInfo
        ) {
            callback.invoke(data)
        }
        const val DEFAULT_MODE = 2

        private const val MAX_LONG = Long.MAX_VALUE
        private const val MIN_LONG = Long.MIN_VALUE

        private const val THIRTY_SECONDS_MILLIS: Long = 30000L
        private const val MAX_INTERVAL: Long = Long.MAX_VALUE
        private const val MIN_INTERVAL: Long = Long.MIN_VALUE
        private const val TEN_MINUTES_MILLIS: Long = 600000L

        private fun fetchInstance() = lazyInstance.value

        private val holder = lazy { DataCenter() }

        private const val CACHE_TTL_MS: Long = 600_000L
    }
}
