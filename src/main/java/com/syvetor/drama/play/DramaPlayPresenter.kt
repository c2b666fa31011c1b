/*
 * Runs the rewarded-ad flows of the drama player and sends their results to a DramaPlayView. Four
 * AdLoader2 instances are built once in init. Each ad flow first picks one of them from a count
 * stored in UserCacheStore, attaches a RequestCallback and calls loadAd. In watchRedEnvelopeAd and
 * watchMovieTicketAd, showing starts from onAdLoaded, and once the ad closes DataCenter is asked
 * for the follow-up data. The view reference is shared state: destroy clears it, and calls aimed
 * at the view go through safe calls or null checks.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.flags.bean.RequestInfo
import com.syvetor.basis.componentprovider.storage.RequestCallback
import com.syvetor.drama.a.AdLoader2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import unnamed.BasePresenter
import unnamed.UserCacheStore

/**
 * The loaders in init take the activity that view returns at construction time, so a view attached
 * later does not change them.
 */
class DramaPlayPresenter(var view: DramaPlayView?): BasePresenter {

    /**
     * adDefault and adAfterThreeTickets form the high-tier pair chosen by selectHighTierAd;
     * adNoUnlock and adWithUnlock form the low-tier pair chosen by selectLowTierAd.
     */
    private var adDefault: AdLoader2? = null
    private var adAfterThreeTickets: AdLoader2? = null
    private var adNoUnlock: AdLoader2? = null
    private var adWithUnlock: AdLoader2? = null
    /**
     * Each holds the last preload position handled by notifyTextChangedForCurrent and
     * notifyTextChanged respectively, so a repeated call with the same position does nothing.
     */
    private var lastShownText: String = ""
    private var lastReportedText: String = ""

    /**
     * All four fields are assigned here and nowhere else, so each selector returns a loader built
     * in this block.
     */
    init {
        adDefault = AdLoader2(RequestInfo().apply {
            setActivity(view?.getActivity())
            setAdPosition(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        })
        adAfterThreeTickets = AdLoader2(RequestInfo().apply {
            setActivity(view?.getActivity())
            setAdPosition(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        })
        adNoUnlock = AdLoader2(RequestInfo().apply {
            setActivity(view?.getActivity())
            setAdPosition(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        })
        adWithUnlock = AdLoader2(RequestInfo().apply {
            setActivity(view?.getActivity())
            setAdPosition(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        })
    }

    // Picks the loader by the stored count: three or more switches to the second loader
    private fun selectHighTierAd(): AdLoader2? {
        val count = UserCacheStore.instance.getCountFor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Example: a stored count of 2 returns adDefault; 3 or 7 returns adAfterThreeTickets.
        return if (count >= 3) adAfterThreeTickets else adDefault
    }

    // Picks the loader by the stored count: one or more switches to the unlock loader
    private fun selectLowTierAd(): AdLoader2? {
        val count = UserCacheStore.instance.getCountFor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Example: a count of 0 returns adNoUnlock; any positive count returns adWithUnlock.
        return if (count >= 1) adWithUnlock else adNoUnlock
    }

    /**
     * Loads the low-tier ad and hands the loader to block only from onAdLoaded. Nothing here shows
     * the ad, and block is not called if loading never reports success.
     */
    fun withCurrentAd(block: (AdLoader2) -> Unit) {
        val currentAd = selectLowTierAd()
        if (currentAd != null) {
            currentAd.setAdListener(object: RequestCallback() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    currentAd.let {
                        block.invoke(it)
                    }
                }
            })
            currentAd.loadAd()
        }
    }

    /**
     * Low-tier flow. On load, reward runs and the ad is shown with a tip. On show, the preload
     * position is reported. On close, the episode URL is fetched and passed to callback. On
     * failure, callback gets null. dramaId and episodeNum are used only on close.
     */
    fun watchRedEnvelopeAd(dramaId: Int, episodeNum: Int, reward: () -> Unit, callback: (String?) -> Unit) {
        val adLoader = selectLowTierAd()
        if (adLoader != null)  {
            adLoader.setAdListener(object: RequestCallback() {
                override fun onAdShowed() {
                    super.onAdShowed()
                    notifyTextChanged()
                }

                override fun onAdFailed(s: String?) {
                    super.onAdFailed(s)
                    // Once destroy has cleared view, the failure is not forwarded.
                    if (view != null) {
                        callback.invoke(null)
                    }
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    DataCenter.instance.fetchUrl(dramaId, episodeNum, 1) { result ->
                        if (view != null) {
                            callback.invoke(result)
                        }
                    }
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // reward runs as soon as the ad loads, before it is shown or watched.
                    reward.invoke()
                    adLoader.showWithTip(view?.getActivity(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            })
            adLoader.loadAd()
        }
    }

    /**
     * Returns the low-tier loader's value as text while it holds an ad object; otherwise it
     * returns null.
     */
    fun getCurrentRewardText(): String? {
        val adLoader = selectLowTierAd()
        if (adLoader != null && adLoader.getAdInfo().getAdObject() != null) {
            return "${adLoader.getAdInfo().getValue()}"
        }
        return null
    }

    /**
     * The drama list is loaded only when the lottery and withdraw check reports false. A progress
     * red packet then takes precedence, and the radar packet goes to the view only when no
     * progress packet exists.
     */
    fun queryEarnProgressRedEnvelope() {
        DataCenter.instance.isLotteryAndLevelWithdraw {
            if (!it) {
                DataCenter.instance.loadDramaList { result ->
                    if (result != null) {
                        val progressRed = result.progressRedpack //进度红包
                        val numberRed = result.radarRedpack //雷达红包
                        if (progressRed != null) {
                            view?.applyProgressRedpackBean(progressRed)
                        } else if (numberRed != null) {
                            view?.applyRadarRedpackBean(numberRed)
                        }
                    }
                }
            }
        }
    }

    /**
     * If the low-tier loader's preload position differs from the last one handled, this builds a
     * separate AdLoader2 for that position, calls destroyIfValid on it and records the position.
     * It is called from onAdShowed in watchRedEnvelopeAd.
     */
    fun notifyTextChanged() {
        val adLoader = selectLowTierAd()
        if (adLoader != null) {
            val cur = adLoader.getAdParam().getPreloadPosition()
            if (cur != null && lastReportedText != cur) {
                AdLoader2(RequestInfo().apply {
                    setActivity(view?.getActivity())
                    setAdPosition(cur)
                }).destroyIfValid()
                // Recorded only after handling, so a null position leaves the previous value in
                // place.
                lastReportedText = cur
            }
        }
    }

    /**
     * Mirrors notifyTextChanged for the high-tier loader, keeping its own memory in lastShownText.
     * It is called from onAdShowed in watchMovieTicketAd.
     */
    fun notifyTextChangedForCurrent() {
        val adLoader = selectHighTierAd()
        if (adLoader != null) {
            val cur = adLoader.getAdParam().getPreloadPosition()
            if (cur != null && lastShownText != cur) {
                AdLoader2(RequestInfo().apply {
                    setActivity(view?.getActivity())
                    setAdPosition(cur)
                }).destroyIfValid()
                lastShownText = cur
            }
        }
    }

    /**
     * High-tier flow. callback(true) fires as soon as the ad loads, before it is shown. On
     * failure, callback(false) and addMovieTicketError fire. Closing the ad requests the ticket
     * through addMovieTicket, with num as current and the episode's index as the unlock index.
     */
    fun watchMovieTicketAd(dramaInfo: DramaProgress, num: Int, episodeInfo: DramaProgress.DramaEpisode, callback: (Boolean) -> Unit) {
        val adLoader = selectHighTierAd()
        if (adLoader != null) {
            adLoader.setAdListener(object: RequestCallback() {
                override fun onAdShowed() {
                    super.onAdShowed()
                    notifyTextChangedForCurrent()
                }

                override fun onAdFailed(s: String?) {
                    super.onAdFailed(s)
                    callback.invoke(false)
                    view?.addMovieTicketError(StringDecoder.decode(byteArrayOf(), byteArrayOf()), num, episodeInfo)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    addMovieTicket(dramaInfo, num, episodeInfo.episodeIndex.toInt())
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    callback.invoke(true)
                    adLoader.showWithTip(view?.getActivity(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            })
            adLoader.loadAd()
        }
    }

    /** The drama's last episode was watched: its finishing award. */
    fun receiveFinishAward(dramaItem: DramaProgress) = receiveAward(dramaItem, dramaItem.receiveAwardNo())

    /** The episode changed: the radar scan weighs the pool's ads again. */
    fun updateScanRedEnvelopeProgress(progress: Int) = RadarRedPacketsCenter.INSTANCE.refreshCache()

    /**
     * Requests drama info, attaches dramaItem to the result and reports success with episodeIndex.
     * The failure lambda is empty, so a failed request produces no view call.
     */
    fun receiveAward(dramaItem: DramaProgress, episodeIndex: Int) {
        DataCenter.instance.requestDramaInfo(dramaItem, {
            it.drama = dramaItem
            view?.receiveAward1Success(episodeIndex, it)
            UserUtil.isWithdrawGuideTestGroup {
            }
        }, {

        })
    }

    /**
     * On success, wraps the returned added-ticket count in a MovieTicketBalanceBean tied to
     * dramaInfo and reports it with the current episode. A failure produces no view call.
     */
    fun addMovieTicketByOver(dramaInfo: DramaProgress, lastWatchTime: Long, currentEpisodeIndex: Int, dramaPageId: String, dramaPageNo: String, ruleId: Int) {
        DataCenter.instance.submitDramaRecord(dramaInfo, lastWatchTime, currentEpisodeIndex, 3, dramaPageId, dramaPageNo, ruleId, {
            val balanceBean = MovieTicketBalanceBean().apply { ticketAddNum = it; drama = dramaInfo }
            view?.addMovieTicketSuccess(balanceBean, currentEpisodeIndex, dramaInfo.getEpisode(currentEpisodeIndex))
        }, {

        })
    }

    /**
     * size falls back to 0 when episodes is null. Success and failure both look up the unlocked
     * episode and report with current, which is num when called from watchMovieTicketAd.
     */
    fun addMovieTicket(dramaItem: DramaProgress, current: Int, unLockCurrent: Int) {
        val size = dramaItem.episodes?.size ?: 0
        DataCenter.instance.loadDramaProgress(dramaItem, unLockCurrent, size, {
            it.drama = dramaItem
            val episode = dramaItem.getEpisode(unLockCurrent)
            this@DramaPlayPresenter.view?.addMovieTicketSuccess(it, current, episode)
        }, {
            val episode = dramaItem.getEpisode(unLockCurrent)
            this@DramaPlayPresenter.view?.addMovieTicketError(it, current, episode)
        })
    }

    /**
     * Forwards the result of userMode unchanged, together with the episode and any earlier error
     * bean.
     */
    fun requestUserMovieTicket(episodeInfo: DramaProgress.DramaEpisode, errorBean: MovieTicketBalanceBean?) {
        DataCenter.instance.userMode {
            view?.applyUserMovieTicket(it, episodeInfo, errorBean)
        }
    }

    /**
     * pause and resume do nothing; only destroy changes state.
     */
    override fun pause() {

    }

    override fun resume() {

    }

    /**
     * Clearing view stops later results from reaching the screen; the ad loaders are left as they
     * are.
     */
    override fun destroy() {
        view = null
    }
}
