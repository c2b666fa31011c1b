/*
 * Hosts a third-party drama content page in this fragment's container and connects its page,
 * playback and reward callbacks to DataCenter, event tracking and the activity's
 * DramaPlayListener. lazyFetchData builds the page with three listeners. Most callbacks pass
 * through refreshDramaItem, which loads or updates the shared dramaItem before running follow-up
 * work. A view-finish timer is armed on play start, cut short and re-posted on pause and resume,
 * and removed when the view is destroyed. EventBus events pause or resume playback.
 * dramaRewardArrived and dramaRewardArrivedFail complete the rewardCallback that was stored when a
 * locked episode asked for an ad.
 */
package com.syvetor.drama.play.ks

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContent
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.play.DramaPlayEventHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.annotations.Nullable
import kotlin.jvm.JvmField
import unnamed.DramaEventTracker
import unnamed.MainThreadRunner

@Route(path = "/Drama/KSDramaPlayFragment")
class KSDramaPlayFragment : BasePresenterFragment2<KSDramaPlayPresenter>(),
    KSDramaPlayListener {

    /**
     * Holds what loadPage returned; only its fragment is used, placed into fl_container.
     */
    private var loadTubeContentPage: GZKsContentPage.ContentPage? = null
    /**
     * elapsedRealtime at the moment the finish timer was last posted. Pause subtracts the time
     * played since then.
     */
    private var startPlayTime: Long = 0
    private var endPlayTime: Long = 0
    /**
     * Remaining delay before the finish record is submitted. It starts as ratio times
     * videoDuration and shrinks on each pause.
     */
    var currentViewFinishEpisode: Long? = null
    /**
     * Pending task that submits the type-2 record for the current episode. It is removed before
     * any replacement is posted.
     */
    var viewDramaFinishRunnable: Runnable? = null
    /**
     * Kept while a locked episode waits for dramaRewardArrived or dramaRewardArrivedFail.
     */
    var rewardCallback: GZKsContentPage.InteractListener.RewardCallback? = null
    /**
     * Play start sets this to true, so onVideoPlayResume tracks the continue-entrance resume only
     * if a resume happens before any play start, and then only once.
     */
    var callContinueEntrance = false

    internal var sessionId: String = ""
    fun setSessionId(id: String) { sessionId = id }

    /**
     * These four fields are filled from the arguments by the generated injector; the initial
     * values stay when a key is missing.
     */
    @Autowired(name = "MODULE_NAME")
    @JvmField
    var moduleName = ""

    @Autowired(name = "MODULE_ORDER")
    @JvmField
    var moduleOrder = 0

    @Autowired(name = "SEARCH_KEYWORDS")
    @JvmField
    var searchKeywords = ""

    @Autowired(name = "CONTINUE_ENTRANCE")
    @JvmField
    var continueEntrance = ""


    override fun newBasePresenter() = KSDramaPlayPresenter()

    override fun layoutResID() = R.layout.gz_drama_play_ks_fragment

    /**
     * Stays null until refreshDramaItem's first detail request returns. After that the same object
     * is reused and only its gzksDrama is replaced.
     */
    internal var dramaItem: DramaProgress? = null

    internal var dramaPlayCallBack: DramaPlayActivity.DramaPlayListener? = null
    fun setDramaPlayCallBack(callBack: DramaPlayActivity.DramaPlayListener?) { dramaPlayCallBack = callBack }


    /**
     * Undoes the work of onViewCreated and play start. Unregistering pairs with the register call,
     * and removing the runnable stops a finish record from being submitted after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        viewDramaFinishRunnable?.let {
            MainThreadRunner.remove(it)
        }
        ComponentManager.getInstance().dramaProvider.release()
    }


    override fun onViewCreated(view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * When getKsProvider returns null, no page is loaded and the container stays empty.
     */
    override fun lazyFetchData() {
        val ksProvider = DataCenter.getInstance().getKsProvider()
        if (ksProvider != null) {
            loadTubeContentPage = ComponentManager.getInstance().dramaProvider.loadPage(ksProvider,
                object : GZKsContentPage.PageListener {
                    override fun onPageEnter(gzKSDrama: KsDramaContent?) {
                        refreshDramaItem(gzKSDrama, PageEnterCallback(this@KSDramaPlayFragment))
                    }

                    override fun onPageLeave(gzKSDrama: KsDramaContent?) {

                    }

                    override fun onPageStop(gzKSDrama: KsDramaContent?) {
                    }

                    override fun onPageHide(gzKSDrama: KsDramaContent?) {

                    }
                }, object : GZKsContentPage.VideoPlayListener {
                    override fun onVideoPlayStart(gzKSDrama: KsDramaContent?) {
                        refreshDramaItem(gzKSDrama) {
                            // Tracks the index only when localOrder is already set, which it is
                            // not before the first play start of a newly loaded item.
                            dramaItem?.localOrder?.let {
                                DramaEventTracker.trackDramaIndex(
                                    dramaItem,
                                    moduleName, moduleOrder, searchKeywords
                                )
                            }
                            DramaNotificationManagement.getInstance().onDataChangedB()
                            // Cancels the previous episode's finish timer before this episode arms
                            // its own.
                            viewDramaFinishRunnable?.let {
                                MainThreadRunner.remove(it)
                            }
                            callContinueEntrance = true
                            dramaItem?.pendingTag = continueEntrance
                            val dramaContent = dramaItem?.gzksDrama
                            val contentInfo = dramaContent?.info
                            if (dramaContent != null && contentInfo != null) {

                                dramaPlayCallBack?.onTabChanged(contentInfo.episodeNo)

                                val localOrder = dramaItem?.localOrder
                                // Submits a type-1 record only when the episode differs from the
                                // last one recorded. For example, localOrder 3 with episodeNo 4
                                // submits, and the next step sets localOrder to 4, so playing
                                // episode 4 again submits nothing.
                                if (localOrder != contentInfo.episodeNo) {
                                    DataCenter.getInstance().submitDramaRecord(
                                        dramaItem!!,
                                        contentInfo.contentId,
                                        contentInfo.episodeNo,
                                        1,
                                        contentInfo.episodeName.orEmpty(),
                                        "",
                                        seconds = 2,
                                        onCount = PlayRewardArrivedCallback(
                                            this@KSDramaPlayFragment, dramaContent
                                        ),
                                        onError = {
                                            dramaPlayCallBack?.onProgressChanged(dramaContent.info!!.episodeNo)
                                        })
                                }
                                dramaItem?.localOrder = contentInfo.episodeNo
                                DramaEventTracker.trackEvent56(
                                    dramaItem,
                                    moduleName, moduleOrder, searchKeywords
                                )

                                // Example: ratio 0.8 and videoDuration 60000 give
                                // currentViewFinishEpisode 48000, which is used as the post delay,
                                // and finishEpisodeNo 48. A null ratio gives 0.
                                DataCenter.getInstance()
                                    .getViewFinishEpisodeRatio { episodeRatio ->
                                        currentViewFinishEpisode =
                                            ((episodeRatio ?: 0.0) * dramaContent.videoDuration).toLong()

                                        val finishEpisodeNo =
                                            (currentViewFinishEpisode!!) / 1000
                                        // Removed again because this callback is asynchronous and
                                        // another play start may have posted a timer in the
                                        // meantime.
                                        viewDramaFinishRunnable?.let {
                                            MainThreadRunner.remove(it)
                                        }
                                        currentViewFinishEpisode?.let {
                                            viewDramaFinishRunnable = Runnable {
                                                DataCenter.getInstance().submitDramaRecord(
                                                    dramaItem!!,
                                                    dramaContent.info!!.contentId,
                                                    dramaContent.info!!.episodeNo,
                                                    2,
                                                    dramaContent.info!!.episodeName.orEmpty(),
                                                    "",
                                                    2,
                                                    ViewFinishRecordCallback(
                                                        this@KSDramaPlayFragment, finishEpisodeNo
                                                    ),
                                                    {})
                                            }
                                            // Marks when the delay started so that
                                            // onVideoPlayPause can subtract the time watched.
                                            startPlayTime = SystemClock.elapsedRealtime()
                                            MainThreadRunner.postDelayed(
                                                viewDramaFinishRunnable,
                                                it
                                            )
                                        }
                                    }

                            }
                        }
                    }

                    // onDramaUnlocked is called only when dramaItem's localOrder equals the
                    // content's info.localOrder, and that includes the case where both are null.
                    // Nothing happens while dramaItem is null.
                    override fun onVideoPlayEnd(gzKSDrama: KsDramaContent?) {
                        dramaItem?.let {
                            val dramaProgress = dramaPlayCallBack
                            val localOrder = dramaItem?.localOrder
                            val currentPlayOrder = gzKSDrama?.info?.localOrder
                            if (localOrder == currentPlayOrder) {
                                dramaProgress?.onDramaUnlocked(it)
                            }
                        }
                    }

                    override fun onVideoPlayError(gzKSDrama: KsDramaContent?, code: Int, msg: Int) {
                    }

                    // Stops the finish timer and keeps the remaining delay. Example: with 48000
                    // remaining and a pause 20000 after startPlayTime, 28000 is left.
                    override fun onVideoPlayPause(gzKSDrama: KsDramaContent?) {
                        viewDramaFinishRunnable?.let {
                            MainThreadRunner.remove(it)
                        }
                        // 扣除本次已播放的时长
                        currentViewFinishEpisode?.let {
                            currentViewFinishEpisode = it - (SystemClock.elapsedRealtime() - startPlayTime)
                        }
                    }

                    override fun onVideoPlayResume(gzKSDrama: KsDramaContent?) {
                        // A negative remaining delay means the finish point has already passed.
                        // The record task then runs at once, and the return skips the
                        // continue-entrance tracking below. A delay of exactly 0 is posted
                        // instead.
                        if(viewDramaFinishRunnable != null && currentViewFinishEpisode != null) {
                            if(currentViewFinishEpisode!! < 0){
                                viewDramaFinishRunnable?.run()
                                return
                            } else {
                                startPlayTime = SystemClock.elapsedRealtime()
                                MainThreadRunner.postDelayed(viewDramaFinishRunnable,currentViewFinishEpisode!!)
                            }
                        }

                        // Tracks a resume only when a continue entrance was passed in and has not
                        // been handled yet.
                        if (!TextUtils.isEmpty(continueEntrance) && !callContinueEntrance) {
                            DramaEventTracker.trackPlayResume(
                                dramaItem,
                                moduleName, moduleOrder, searchKeywords
                            )
                            callContinueEntrance = true
                        }
                    }
                },
                object : GZKsContentPage.InteractListener {
                    // When the content or its info is missing, a reward is treated as required.
                    override fun isRewardRequired(gzKSDrama: KsDramaContent?): Boolean {
                        val currentPlayOrder = gzKSDrama?.info?.rewardEnabled ?: true
                        return currentPlayOrder
                    }

                    override fun showAdIfNeeded(
                        activity: Activity?,
                        gzKSDrama: KsDramaContent?,
                        callback: GZKsContentPage.InteractListener.RewardCallback?
                    ) {
                        // With null content the callback is never invoked.
                        if (gzKSDrama != null) {
                            refreshDramaItem(gzKSDrama) {
                                val currentPlayOrder = dramaItem?.getEpisode(gzKSDrama.info!!.episodeNo)
                                // An unlocked episode gets the reward at once. If the episode is
                                // locked, or getEpisode returns null, the callback is stored and
                                // the activity is told the episode is locked.
                                if (currentPlayOrder != null && !currentPlayOrder.locked) {
                                    callback?.onRewardArrived()
                                } else {
                                    //未解锁
                                    rewardCallback = callback
                                    val dramaProgress = dramaPlayCallBack
                                    dramaProgress?.onEpisodeLocked(
                                        DramaProgress.DramaEpisode.create(
                                            gzKSDrama.info!!.episodeNo,
                                            gzKSDrama.info!!.rewardEnabled
                                        )
                                    )
                                }
                            }
                        }
                    }
                })
            if (loadTubeContentPage != null) {
                childFragmentManager.beginTransaction().replace(
                    R.id.fl_container,
                    loadTubeContentPage!!.fragment
                ).commitAllowingStateLoss()
            }
        }

    }


    /**
     * Runs successCallback only after dramaItem is available. On the first call, null content
     * returns without calling back. Once dramaItem exists, even null content overwrites gzksDrama
     * and the callback runs synchronously.
     */
    private fun refreshDramaItem(ksDramaContent: KsDramaContent?, successCallback : () -> Unit) {
        if (dramaItem == null) {
            if (ksDramaContent == null) return
            // Asynchronous: onDramaSelected and successCallback run only when the detail request
            // delivers a progress.
            DataCenter.getInstance().requestDramaDetailKS(ksDramaContent) { progress ->
                dramaItem = progress
                //丢给外层发生信息
                dramaPlayCallBack?.onDramaSelected(dramaItem!!)
                successCallback.invoke()
            }
            return
        }
        dramaItem?.gzksDrama = ksDramaContent
        // dramaItem is non-null here because the null case returned above.
        dramaPlayCallBack?.onDramaSelected(dramaItem!!)
        successCallback.invoke()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoStatusChange(event: DramaPlayEventHandler) {
        // The handler already runs on the main thread; this extra post defers the work to a later
        // main-loop message. A state of 0 pauses, and any other value resumes.
        MainThreadRunner.post {
            if (event.state == 0) {
                //隐藏了
                pauseVideo()
            } else {
                //展示出来
                resumeVideo()
            }
        }
    }

    private fun pauseVideo() {
        ComponentManager.getInstance().dramaProvider.pause()
        DramaEventTracker.trackPlayPause(dramaItem, moduleName, moduleOrder, searchKeywords)
    }

    private fun resumeVideo() {
        ComponentManager.getInstance().dramaProvider.resume()
        DramaEventTracker.trackPlayResume(dramaItem, moduleName, moduleOrder, searchKeywords)
    }


    /**
     * Does nothing once detached or when no reward is pending. Otherwise it tracks the balance,
     * submits a type-1 record for the current episode and hands the stored callback to
     * RewardArrivedCallback.
     */
    fun dramaRewardArrived(episode: DramaProgress.DramaEpisode, balance: MovieTicketBalanceBean?) {
        if (isDetached) {
            return
        }

        rewardCallback?.let {
            // A non-null balance is tracked against its own drama. Without a balance, the current
            // dramaItem is tracked.
            if (balance != null) {
                DramaEventTracker.trackMovieTicketBalance(
                    balance.drama,
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    balance
                )
            } else {
                DramaEventTracker.trackMovieTicketBalance(
                    dramaItem,
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    null
                )
            }

            // If dramaItem, its content or its info is null, no record is submitted, but the
            // pending callback is still cleared below.
            dramaItem?.gzksDrama?.let { ksDramaContent ->
                ksDramaContent.info?.let { contentInfo ->
                    dramaItem?.localOrder = contentInfo.episodeNo
                    DataCenter.getInstance().submitDramaRecord(
                        dramaItem!!,
                        contentInfo.contentId,
                        contentInfo.episodeNo,
                        1,
                        contentInfo.episodeName.orEmpty(),
                        "",
                        2,
                        RewardArrivedCallback(it, this, ksDramaContent),
                        onError = {
                            dramaPlayCallBack?.onProgressChanged(ksDramaContent.info!!.episodeNo)
                        })
                }
            }

            // Clearing the callback makes a repeated call do nothing until a locked episode stores
            // a new one.
            rewardCallback = null
        }
    }

    /**
     * Reports failure with code 2. rewardCallback is left set, so a later dramaRewardArrived can
     * still complete it.
     */
    fun dramaRewardArrivedFail(episode: DramaProgress.DramaEpisode) {
        rewardCallback?.let {
            it.onRewardFail(2)
        }
    }

}
