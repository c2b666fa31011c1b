/*
 * Drives a drama search screen: it runs full searches and type-ahead tips through DataCenter,
 * loads and stores search history via UserCacheStore, and hands results to the SearchCallback.
 * Each new tip query disposes the previous subscription held in tipDisposable. Once destroy has
 * set the callback to null, late results are dropped by the safe calls.
 */
package com.syvetor.drama.search

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.BasePresenter
import unnamed.DramaTrackUtils
import unnamed.MainThreadRunner
import unnamed.UserCacheStore

class DramaSearchPresenter(private var callback: SearchCallback? = null) : BasePresenter {

    private var tipDisposable: Disposable? = null

    private var recordDisposable: Disposable? = null

    /**
     * Disposes both Rx subscriptions and drops the callback; the DataCenter calls in
     * searchDramaResult and loadRecommendDramaList are not held here, so their results still
     * arrive but reach nothing.
     */
    override fun destroy() {
        recordDisposable?.dispose()
        tipDisposable?.dispose()
        callback = null
    }

    override fun pause() {

    }

    override fun resume() {

    }

    fun asyncClearRecords() {
        MainThreadRunner.post {
            clearSearchRecords()
        }
    }

    /**
     * A blank query answers at once with an empty list and is not tracked; otherwise both the
     * entry and the result count are tracked.
     */
    fun searchDramaResult(q: String, entryName: String) {
        if (q.isBlank()) {
            callback?.searchDramaResultCallback(emptyList())
        } else {
            DramaTrackUtils.trackSearchEntry(q, entryName)
            DataCenter.getInstance().searchDrama(q) {
                DramaTrackUtils.trackSearchResult(q, entryName, it.size)
                callback?.searchDramaResultCallback(it)
            }
        }
    }

    fun loadSearchRecords() {
        // Reads history on the io scheduler and delivers it on the main thread.
        recordDisposable = Observable.create<List<String>> {
            emitRecordList(it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { onRecordListLoaded(it) }
    }

    fun searchDramaTip(q: String) {
        // Cancels the previous tip request first so an older, slower query cannot overwrite newer
        // tips.
        tipDisposable?.dispose()
        if (q.isBlank()) {
            callback?.searchDramaTipCallback(emptyList())
        } else {
            DramaTrackUtils.trackSearchEntry(q, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // No schedulers are set, so onDramaTipLoaded runs on whichever thread DataCenter calls
            // its result lambda.
            tipDisposable = Observable.create<List<DramaProgress>> {
                fetchDramaTips(q, it)
            }.subscribe { onDramaTipLoaded(q, it) }
        }
    }

    fun loadRecommendDramaList() {
        DataCenter.getInstance()
            .loadHomeDramas({ callback?.allSeeDramaListCallback(it) },
                { callback?.guestYouLikeDramaListCallback(it) })
    }

    fun saveSearchRecordsAsync(list: List<String>) {
        MainThreadRunner.post { saveSearchRecords(list) }
    }

    private fun onDramaTipLoaded(q: String, list: List<DramaProgress>) {
        DramaTrackUtils.trackSearchResult(
            q,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            list.size
        )
        callback?.searchDramaTipCallback(list)
    }

    private fun onRecordListLoaded(list: List<String>) {
        callback?.searchRecordListCallback(list)
    }

    private fun emitRecordList(emitter: ObservableEmitter<List<String>>) {
        emitter.onNext(UserCacheStore.getList())
    }

    private fun saveSearchRecords(list: List<String>) {
        UserCacheStore.saveList(list)
    }

    private fun clearSearchRecords() {
        UserCacheStore.saveList(emptyList())
    }

    /**
     * Emits the result and never completes, so the stream stays open until it is disposed.
     */
    private fun fetchDramaTips(q: String, emitter: ObservableEmitter<List<DramaProgress>>) {
        DataCenter.getInstance().searchDrama(q) {
            emitter.onNext(it)
        }
    }
}
