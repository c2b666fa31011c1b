package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.model.DramaModels
import com.syvetor.drama.model.DramaResult
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.CacheHelper
import unnamed.DramaInfo
import unnamed.MainThreadRunner

class DataCenter {

    companion object {
        const val REQUEST_TYPE_INIT = 1
        private const val CACHE_FOREVER = Long.MAX_VALUE
        const val REQUEST_TYPE_REFRESH = 2
        private const val CACHE_TEN_MINUTES = 600000L

        private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return dataCenter
        }
    }

    private var dramaList: List<DramaInfo>? = null
    private var remainCount: Int = 0
    private var configLoaded: Boolean = false
    private var rewardAmount: Int? = null
    private var recordList: List<DramaModels.RecordItem>? = null
    private var taskInfo: DramaModels.TaskInfo? = null
    private var watchCount: Int = 0
    private var unlockCount: Int = 0
    private var totalCount: Int = 0
    private var lastRequestTime: Long = 0L
    private val readyListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private val isRequestingDramas = AtomicBoolean()
    private val dramaListCallbacks = CopyOnWriteArrayList<((List<DramaInfo>) -> Unit)?>()
    private var retryCount: Int = 0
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
        val data = response?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (data != null) {
            val count = data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
            updateCounts(
                data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0),
                data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
            )
            updateTaskState(data.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1))
            try {
                val task = JSON.parseObject(
                    data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    DramaModels.TaskInfo::class.java
                )
                if (type == REQUEST_TYPE_REFRESH) {
                    val current = taskInfo
                    if (current != null) {
                        // 任务未变化与已变化分别回调
                        if (current.taskId == task.taskId) {
                            MainThreadRunner.post { notifyTaskUnchanged(onUnchanged) }
                        } else {
                            MainThreadRunner.post { notifyTaskChanged(onChanged, count) }
                        }
                    }
                } else {
                    MainThreadRunner.post { notifyTaskLoaded(onChanged, count) }
                }
                saveTaskInfo(task, data.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            } catch (e: Exception) {
            }
            updateTaskItems(
                JSON.parseArray(
                    data.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    DramaModels.TaskItem::class.java
                ),
                data.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
            bindEntryConfig(entry)
        } else {
            MainThreadRunner.post { notifyTaskFailed(onUnchanged) }
            val remain = remainCount - 1
            updateCounts(if (remain >= 0) remain else 0, totalCount)
        }
    }

    private fun notifyRequestError(callback: ((String) -> Unit)?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun postEntries(callback: (List<DramaEntry>) -> Unit, list: List<DramaEntry>) {
        MainThreadRunner.post { invokeEntriesCallback(list, callback) }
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
        val list = dramaList
        if (list != null && isDramaListFresh(maxAge)) {
            MainThreadRunner.post { deliverDramaList(callback, list) }
            return
        }
        if (isRequestingDramas.compareAndSet(false, true)) {
            dramaListCallbacks.add(callback)
            ComponentManager.getInstance().getDramaProvider().requestDramaList(AppContext.getContext()) { items: List<DramaInfo> ->
                MainThreadRunner.post {
                    saveDramaList(items)
                    for (listener in dramaListCallbacks) {
                        listener?.invoke(items)
                    }
                    dramaListCallbacks.clear()
                    isRequestingDramas.set(false)
                }
            }
        } else {
            MainThreadRunner.post { waitForDramaList(callback) }
        }
    }

    private fun saveTaskInfo(task: DramaModels.TaskInfo?, extra: JSONObject?) {
        if (task != null) {
            this.taskInfo = task
            val query = JSONObject()
            query.put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            val cached = CacheHelper.read(query)
            if (cached != null && extra != null) {
                try {
                    val event = JSONObject(cached)
                    event.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), extra)
                    sendEvent(event)
                } catch (e: Exception) {
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun requestDramaEntries(maxAge: Long, callback: (List<DramaEntry>) -> Unit) {
        Observable.zip(
            Observable.create<List<DramaInfo>> { emitter -> emitDramaList(maxAge, emitter) },
            Observable.create<Boolean> { emitter -> emitConfigReady(maxAge, emitter) },
            createEntryCombiner()
        ).subscribeOn(Schedulers.io())
            .subscribe({ list -> onEntriesLoaded(callback, list) }, { e -> onEntriesFailed(callback, e) })
    }

    private fun notifyLoadError(callback: ((String) -> Unit)?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * 合并短剧列表与展示配置，生成展示条目
     */
    private fun createEntryCombiner(): BiFunction<List<DramaInfo>, Boolean, List<DramaEntry>> {
        return object : BiFunction<List<DramaInfo>, Boolean, List<DramaEntry>> {
            override fun apply(list: List<DramaInfo>, ready: Boolean): List<DramaEntry> {
                if (ready) {
                    val entries = ArrayList<DramaEntry>()
                    for (drama in list) {
                        val entry = DramaEntry()
                        entry.drama = drama
                        entries.add(entry)
                        bindEntryConfig(entry)
                        val config = displayConfig
                        if (config != null) {
                            run unlock@{
                                val rule = config.unlockRule
                                if (rule != null) {
                                    rule.rules?.forEachIndexed { _, item ->
                                        if (item != null && drama.id == item.dramaId) {
                                            entry.unlockValue = item.value
                                            return@unlock
                                        }
                                    }
                                    // 没有匹配项时使用默认值
                                    entry.unlockValue = config.unlockRule.defaultValue
                                }
                            }
                            config.tagGroups?.forEachIndexed { _, group ->
                                run tags@{
                                    group.tags?.forEachIndexed { _, tag ->
                                        if (tag.dramaId == entry.drama.id.toString()) {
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
}
