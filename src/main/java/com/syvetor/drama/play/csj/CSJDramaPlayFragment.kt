/*
 * Shows one drama in an embedded player widget, labels it with title and episode info, and turns
 * the widget's playback callbacks into tracking events, watch records, unlock requests and a saved
 * resume position. lazyFetchData asks the presenter for the drama detail. requestDramaDetailResult
 * fills the labels and calls createDramaDetail. requestDramaDetailResultDpWidget mounts the
 * widget's fragment, and the listener built in requestDramaDetailOnIGZDPDramaListener reacts to
 * its events. EventBus DramaPlayEvents pause or resume playback through a main-thread handler.
 * cumulativeViewsMiss and startPlayTimeByRecord hold the watched position, which is saved when the
 * app goes to the background and when the view is destroyed.
 */
package com.syvetor.drama.play.csj

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.syvetor.basis.componentprovider.thridggsdk.DPWidget
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.play.DramaPlayEvent
import com.syvetor.drama.play.SelectEpisodeDialog
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DramaDetailListener
import unnamed.DramaEventTracker
import unnamed.DramaInfo
import unnamed.LogFileWriter
import unnamed.MainThreadRunner
import unnamed.UserCacheStore

@SuppressLint("UseRequireInsteadOfGet")
@Route(path = "/Drama/CSJDramaPlayFragment")
class CSJDramaPlayFragment : BasePresenterFragment2<CSJDramaPlayPresenter>(), ICSJDramaPlayView {

    /**
     * The hosting activity's listener may be null; every use in this class checks for null or
     * calls through ?., so the fragment still works when no listener is set.
     */
    fun getDramaPlayCallBack(): DramaPlayActivity.DramaPlayListener? {
        return this.dramaPlayCallBack
    }

    fun setDramaPlayCallBack(callback: DramaPlayActivity.DramaPlayListener?) {
        this.dramaPlayCallBack = callback
    }

    /**
     * Drops any pause or resume work still queued on the handler, then pauses after 100 ms and
     * once more 100 ms later. needPauseVideo is true in the gap between the two steps, or stays
     * true when no widget exists yet. In either case the next onDPVideoPlay pauses again, so a
     * pause asked for before playback starts still takes effect. passivePause makes onDPVideoPause
     * log the pause.
     */
    private fun pauseVideo() {
        val handler = this.videoStatusChangeHandler
        handler.removeCallbacksAndMessages(null)
        val handler2 = this.videoStatusChangeHandler
        handler2.postDelayed({
            if (this.gzDPWidget != null) {
                this.passivePause = true
                this.needPauseVideo = false
                val fragment = this.gzDPWidget
                fragment?.getFragment()?.onPause()
                val fragment2 = this.gzDPWidget
                fragment2?.getFragment()
                    ?.userVisibleHint = false
                // pause once more shortly after, in case the player resumed itself
                val handler3 = this.videoStatusChangeHandler
                handler3.postDelayed({
                    this.passivePause = true
                    this.needPauseVideo = false
                    val fragment = this.gzDPWidget
                    fragment?.getFragment()?.onPause()
                    val fragment2 = this.gzDPWidget
                    fragment2?.getFragment()
                        ?.userVisibleHint = false
                }, 100L)
            }
            this.needPauseVideo = true
        }, 100L)
    }

    /**
     * Clearing the handler first stops a pause requested less than 100 ms earlier from firing
     * after this resume. passiveResume lets onDPVideoResume log the resume, and resetting
     * needPauseVideo cancels any deferred pause.
     */
    private fun resumeVideo() {
        val handler = this.videoStatusChangeHandler
        handler.removeCallbacksAndMessages(null)
        if (this.gzDPWidget != null) {
            this.passiveResume = true
            val fragment = this.gzDPWidget
            fragment?.getFragment()?.onResume()
            val fragment2 = this.gzDPWidget
            fragment2?.getFragment()
                ?.userVisibleHint = true
        }
        this.needPauseVideo = false
    }

    /**
     * Type 0 pauses and any other value resumes. The select-episode button posts 0 before opening
     * its dialog, and the dialog's last callback posts 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoStatusChange(event: DramaPlayEvent) {
        MainThreadRunner.runOnMainThread(Runnable {
            if (event.type == 0) {
                this.pauseVideo()
            } else {
                this.resumeVideo()
            }
        })
    }


    /**
     * Also reached from the iv_arrow click handler set in onViewCreated.
     */
    override fun closeOnClick() {
        val callback = this.dramaPlayCallBack
        if (callback != null) {
            callback.closeOnClick()
        }
    }


    /**
     * Does nothing once detached. It first moves the widget to the rewarded episode. The stored
     * reward callback is invoked at most once per unlock request, because it is cleared right
     * after use, and the tracking call uses the balance bean's drama when a bean is given. The
     * player fragment is resumed in every case, but passiveResume is not set here, so this resume
     * is not tracked.
     */
    fun dramaRewardArrived(dramaChapterItem: DramaProgress.DramaEpisode, movieTicketBalanceBean: MovieTicketBalanceBean?) {
        if (this.isDetached()) {
            return
        }
        val widget = this.gzDPWidget
        if (widget != null) {
            val index = dramaChapterItem.episodeIndex
            widget.setCurrentDramaIndex(index)
        }
        val callback = this.showAdIfNeededCallback
        if (callback != null) {
            if (movieTicketBalanceBean != null) {
                DramaEventTracker.trackMovieTicketBalance(movieTicketBalanceBean.drama, this.moduleName, this.moduleOrder, this.searchKeywords, movieTicketBalanceBean)
            } else {
                DramaEventTracker.trackMovieTicketBalance(this.dramaItem, this.moduleName, this.moduleOrder, this.searchKeywords, null)
            }
            callback.onDramaRewardArrived()
            this.showAdIfNeededCallback = null
        }
        if (this.gzDPWidget != null) {
            val fragment = this.gzDPWidget
            fragment?.getFragment()?.onResume()
            val fragment2 = this.gzDPWidget
            fragment2?.getFragment()
                ?.userVisibleHint = true
        }
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_play_csj_fragment
    }


    /**
     * Writes two log lines, then starts the detail load for the routed dramaId through the
     * presenter.
     */
    override fun lazyFetchData() {
        LogFileWriter.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        LogFileWriter.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        this.presenter.requestDramaDetail(this.dramaId)
    }

    /**
     * Undoes the registrations made in onViewCreated and destroys the widget. It then adds the
     * time since the last position mark and saves the total. Example: cumulativeViewsMiss 30000,
     * mark 40000 ms, now 52000 ms gives a saved last play time of 42000. The pending finish
     * runnable is also cancelled so it cannot run after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppUtils.unregisterAppStatusChangedListener(this.onAppStatusChangedListener)
        val widget = this.gzDPWidget
        if (widget != null) {
            widget.destroy()
        }
        EventBus.getDefault().unregister(this)
        this.cumulativeViewsMiss += SystemClock.elapsedRealtime() - this.startPlayTimeByRecord
        val cumulativeViewsMiss = this.cumulativeViewsMiss
        UserCacheStore.saveLastPlayTime(this.dramaItem, cumulativeViewsMiss)
        val runnable = this.viewDramaFinishRunnable
        if (runnable != null) {
            MainThreadRunner.removeCallbacks(runnable)
        }
    }

    /**
     * The red-pocket check picks which bottom bar to show: status 1, 2 or 3 uses fl_bottom2, any
     * other value uses fl_bottom.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        UserUtil.needShowNewUserRedPocket { isAppVersionGroup: Boolean, lotteryModel: Int, status: Int ->
            var flBottomV = this.flBottom
            if (status == 1 || status == 2 || status == 3) {
                flBottomV = this.flBottom2
            }
            val flBottomVFin = flBottomV
            if (flBottomVFin != null) {
                flBottomVFin.setVisibility(View.VISIBLE)
                // Posted so the height is read after layout. Example: when the navigation bar is
                // visible and the bar measures 200 px with gz_dp_16 at 48 px, its height becomes
                // 152 px.
                flBottomVFin.post {
                    val activity = this.getActivity()
                    if (activity != null && BarUtils.isNavBarVisible(activity.getWindow())) {
                        val layoutParams = flBottomVFin.getLayoutParams()
                        val bottomBarHeight = DimenUtils.getPixelSize(R.dimen.gz_dp_16)
                        layoutParams.height = flBottomVFin.getHeight() - bottomBarHeight
                        flBottomVFin.requestLayout()
                    }
                }
            }
        }
        // Paired with the unregister calls in onDestroyView; EventBus delivers DramaPlayEvents to
        // videoStatusChange only while registered.
        EventBus.getDefault().register(this)
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener)
        DataCenter.getInstance().observeLotteryAndLevelWithdraw { isNeedShowInfoBar: Boolean, level: Int ->
            val margin = if (isNeedShowInfoBar && level == 2) {
                this.dp62
            } else {
                this.dp16
            }
            val arrow = this.ivArrow
            arrow?.post {
                // The cast requires the arrow's parent to be a FrameLayout; the same holds for the
                // top episode label below.
                val layoutParams = arrow.getLayoutParams() as FrameLayout.LayoutParams
                layoutParams.topMargin = margin
                arrow.requestLayout()
            }
            val topEpisode = this.topDramaEpisode
            topEpisode?.post {
                val layoutParams = topEpisode.getLayoutParams() as FrameLayout.LayoutParams
                layoutParams.topMargin = margin
                topEpisode.requestLayout()
            }
        }
        this.ivArrow?.setOnClickListener {
            this.closeOnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Builds the listener for the player widget; dramaItem is captured, and _this lets the
     * anonymous object reach the fragment's fields.
     */
    override fun requestDramaDetailOnIGZDPDramaListener(dramaItem: DramaProgress): DramaDetailListener {
        val _this = this
        return object : DramaDetailListener() {
            /**
             * Before the passivePause check, it turns the remaining watch-time target into what is
             * still left.
             */
            override fun onDPVideoPause(jSONObject: Map<String, Any>?) {
                super.onDPVideoPause(jSONObject)
                val finishRunnable = _this.viewDramaFinishRunnable
                if (finishRunnable != null) {
                    MainThreadRunner.removeCallbacks(finishRunnable)
                }
                // Example: 20000 ms remained and play started 8000 ms ago, so 12000 ms is kept for
                // onDPVideoResume to schedule.
                val viewDuration = _this.currentViewFinishEpisode
                if (viewDuration != null) {
                    // keep only the time still left until the episode counts as watched
                    _this.currentViewFinishEpisode = viewDuration - (SystemClock.elapsedRealtime() - _this.startPlayTime)
                }
                // Only pauses started by pauseVideo are tracked, and the flag is cleared so the
                // next pause is not counted unless pauseVideo runs again.
                if (_this.passivePause) {
                    DramaEventTracker.trackPlayPause(dramaItem, _this.moduleName, _this.moduleOrder, _this.searchKeywords)
                    _this.passivePause = false
                }
            }

            /**
             * Reads the episode number from the payload under a decoded key. A missing value, or
             * one that is not an Int, throws and is ignored, so no unlock flow starts. When the
             * episode is known, the reward callback is kept for dramaRewardArrived and the
             * activity is told the episode is locked.
             */
            override fun onDPVideoUnlockRequest(dramaInfo: DramaInfo?, dramaRewardCallback: DramaDetailListener.DramaRewardCallback?, jSONObject: Map<String, Any>?) {
                if (jSONObject != null) {
                    try {
                        val itI = dramaItem.getEpisode(jSONObject[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int)
                        if (itI != null) {
                            _this.showAdIfNeededCallback = dramaRewardCallback
                            val playListener = _this.getDramaPlayCallBack()
                            playListener?.onEpisodeLocked(itI)
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }

            /**
             * Runs on every episode start. It refreshes the current episode from the payload,
             * tells the activity which tab is active, and resets the position counters to zero
             * from now.
             */
            override fun onDPVideoPlay(jSONObject: Map<String, Any>?) {
                super.onDPVideoPlay(jSONObject)
                if (jSONObject != null) {
                    try {
                        dramaItem.gzdpDrama.currentEpisode = jSONObject[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int
                    } catch (ignored: Exception) {
                    }
                }
                val callback1 = _this.getDramaPlayCallBack()
                callback1?.onTabChanged(dramaItem.gzdpDrama.currentEpisode)
                _this.callContinueEntrance = true
                _this.cumulativeViewsMiss = 0
                _this.startPlayTimeByRecord = SystemClock.elapsedRealtime()
                // Only the first play after the fragment is created tries to restore the saved
                // position, because the flag is cleared below either way. Restoring is skipped
                // when nothing is saved or the user is in the app-version group.
                if (_this.needAutoJumpCumulativeViewsMiss) {
                    val lastPlayTime = UserCacheStore.getLastPlayTime(dramaItem)
                    if (lastPlayTime > 0 && !UserGroupTestManager.getInstance().isAppVersionGroup()) {
                        val widget = _this.gzDPWidget
                        if (widget != null) {
                            // jump back to a little before the last recorded position
                            widget.seekTo(widget.getCurrentDramaIndex() - 1, lastPlayTime - 3000)
                            _this.cumulativeViewsMiss = lastPlayTime - 3000
                            _this.startPlayTimeByRecord = SystemClock.elapsedRealtime()
                        }
                    }
                    _this.needAutoJumpCumulativeViewsMiss = false
                }
                // Clears the previous episode's watch-time target and cancels its runnable; the
                // new target is set up only through the duration request below.
                _this.currentViewFinishEpisode = null
                val finishRunnable = _this.viewDramaFinishRunnable
                if (finishRunnable != null) {
                    MainThreadRunner.removeCallbacks(finishRunnable)
                }
                _this.startPlayTime = SystemClock.elapsedRealtime()
                val currentEpisode = dramaItem.gzdpDrama.currentEpisode
                // localOrder holds the last episode that started playing; setLastLockDramaIndex
                // and onDPVideoFinish read it back.
                dramaItem.localOrder = currentEpisode
                dramaItem.pendingTag = _this.continueEntrance
                val dramaInfo = dramaItem.gzdpDrama
                if (dramaInfo != null) {
                    val dataCenter = DataCenter.getInstance()
                    val id = dramaInfo.dramaId
                    val title = dramaInfo.title
                    val type = dramaInfo.type
                    // Submits the watch record for this episode with callback objects built from
                    // this fragment and the episode number.
                    dataCenter.submitDramaRecord(dramaItem, id, currentEpisode, 1, title, type, 1,
                        OnDPVideoPlayUnlockCallback(_this, dramaItem, currentEpisode), OnDPVideoPlayProgressCallback(_this, currentEpisode))
                }
                if (jSONObject != null) {
                    try {
                        // The episode duration is read under a decoded key. If it is missing or
                        // not an Int, the ratio request is skipped.
                        val duration = jSONObject[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int
                        DataCenter.getInstance().getViewFinishEpisodeRatio(OnDPVideoPlayDurationCallback(_this, duration, dramaItem, currentEpisode))
                    } catch (ignored: Exception) {
                    }
                }
                // Applies a pause that pauseVideo left pending because it ran before playback
                // began.
                if (_this.needPauseVideo) {
                    _this.pauseVideo()
                    _this.needPauseVideo = false
                }
            }

            /**
             * Moves both time marks to now. cumulativeViewsMiss is set to the time since the
             * previous position mark.
             */
            override fun onDPVideoResume(jSONObject: Map<String, Any>?) {
                super.onDPVideoResume(jSONObject)
                _this.cumulativeViewsMiss = SystemClock.elapsedRealtime() - _this.startPlayTimeByRecord
                _this.startPlayTimeByRecord = SystemClock.elapsedRealtime()
                _this.startPlayTime = SystemClock.elapsedRealtime()
                // Reschedules the watch-finish runnable with what remained at pause. A negative
                // remainder runs it at once and returns early, which skips the resume tracking
                // below. Example: 12000 ms left posts it 12000 ms ahead.
                if (_this.viewDramaFinishRunnable != null) {
                    val time = _this.currentViewFinishEpisode
                    if (time != null) {
                        if (time < 0) {
                            _this.viewDramaFinishRunnable?.run()
                            return
                        }
                        MainThreadRunner.postDelayed(_this.viewDramaFinishRunnable, time)
                    }
                }
                if (_this.passiveResume) {
                    DramaEventTracker.trackPlayResume(dramaItem, _this.moduleName, _this.moduleOrder, _this.searchKeywords)
                    _this.passiveResume = false
                }
                // A non-empty continueEntrance logs one resume for an entry that continues a
                // drama. onDPVideoPlay sets callContinueEntrance, so this fires only if a resume
                // comes before any play event.
                if (!TextUtils.isEmpty(_this.continueEntrance) && !_this.callContinueEntrance) {
                    DramaEventTracker.trackPlayResume(dramaItem, _this.moduleName, _this.moduleOrder, _this.searchKeywords)
                    _this.callContinueEntrance = true
                }
            }

            /**
             * Cancels the pending finish runnable, since its target belonged to the previous
             * episode.
             */
            override fun onDPEpisodeChanged(index: Int, jSONObject: Map<String, Any>?) {
                super.onDPEpisodeChanged(index, jSONObject)
                val finishRunnable = _this.viewDramaFinishRunnable
                if (finishRunnable != null) {
                    MainThreadRunner.removeCallbacks(finishRunnable)
                }
                // An episode change is tracked only after at least one play has set localOrder.
                if (dramaItem.localOrder != null) {
                    DramaEventTracker.trackEpisodeChange(dramaItem, _this.moduleName, _this.moduleOrder, _this.searchKeywords)
                }
                if (jSONObject != null) {
                    try {
                        dramaItem.gzdpDrama.currentEpisode = jSONObject[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int
                        val localOrder = dramaItem.localOrder
                        if (localOrder != null) {
                            DramaNotificationManagement.getInstance().onDataChangedB()
                        }
                    } catch (ignored: Exception) {
                    }
                    // Both episode labels show the payload value under a decoded key as plain
                    // text. This happens even when the episode update above has failed.
                    _this.dramaEpisode?.text = "" + jSONObject[StringDecoder.decode(byteArrayOf(), byteArrayOf())] + ""
                    _this.topDramaEpisode?.text = "" + jSONObject[StringDecoder.decode(byteArrayOf(), byteArrayOf())] + ""
                }
            }

            /**
             * Reports the drama as fully unlocked when the episode that just finished is the last
             * one. Example: totalEpisodes 80 and localOrder 80 calls onDramaUnlocked, while
             * localOrder 79 does not.
             */
            override fun onDPVideoFinish(jSONObject: Map<String, Any>?) {
                super.onDPVideoFinish(jSONObject)
                val episodeUnlocked = dramaItem.localOrder
                val episodeTotal = dramaItem.gzdpDrama.totalEpisodes
                if (episodeUnlocked != null && episodeUnlocked == episodeTotal) {
                    val callback = _this.getDramaPlayCallBack()
                    callback?.onDramaUnlocked(dramaItem)
                }
            }

            /**
             * Returns false (playable) for any index found in hasUnLockList and skips null
             * entries. Otherwise dramaItem decides whether the episode is locked.
             */
            override fun onDPVideoPlayCheck(dramaInfo: DramaInfo?, index: Int, jSONObject: Map<String, Any>?): Boolean {
                for (episode in _this.hasUnLockList) {
                    if (episode != null) {
                        val episodeIndex = episode.episodeIndex
                        if (episodeIndex != null && episodeIndex == index) {
                            return false
                        }
                    }
                }
                return dramaItem.isEpisodeLocked(index)
            }

            /**
             * Takes the widget's progress as the position and restarts the mark. Example: progress
             * 30000 followed by going to the background 5000 ms later saves 35000.
             */
            override fun onDPVideoProgress(index: Int, progress: Long) {
                super.onDPVideoProgress(index, progress)
                _this.cumulativeViewsMiss = progress
                _this.startPlayTimeByRecord = SystemClock.elapsedRealtime()
            }
        }
    }

    @SuppressLint("")
    override fun requestDramaDetailResult(dramaItem: DramaProgress?) {
        LogFileWriter.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (dramaItem == null))
        if (dramaItem == null) {
            if (AppDebugUtils.isDebug()) {
                ToastUtils.showShort(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            ToastUtils.showShort(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            this.getActivity()?.onBackPressed()
            return
        }
        val callback = this.getDramaPlayCallBack()
        callback?.onDramaSelected(dramaItem)
        this.dramaItem = dramaItem
        this.dramaItem?.pendingTag = dramaItem.pendingTag
        LogFileWriter.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (this.selectEpisode == null))
        // The same status rule as in onViewCreated picks which select-episode button gets the
        // click handler.
        UserUtil.needShowNewUserRedPocket { isAppVersionGroup: Boolean, lotteryModel: Int, status: Int ->
            var selectEpisodeV = this.selectEpisode
            if (status == 1 || status == 2 || status == 3) {
                selectEpisodeV = this.selectEpisode2
            }
            val selectEpisode = selectEpisodeV
            if (selectEpisode != null) {
                val dramaModel = dramaItem
                // Pauses playback through the event bus while the dialog is open. A picked index
                // moves the widget, a locked episode goes to the activity, and the last callback
                // posts type 1 to resume.
                selectEpisode.setOnClickListener {
                    DramaEventTracker.trackSelectEpisodeClick(dramaModel, this.moduleName, this.moduleOrder, this.searchKeywords)
                    EventBus.getDefault().post(DramaPlayEvent(0))
                    val context = this.getActivity()
                    if (context != null) {
                        SelectEpisodeDialog.show(context, dramaModel,
                            { index: Int -> this.gzDPWidget?.setCurrentDramaIndex(index) },
                            { episode: DramaProgress.DramaEpisode -> this.getDramaPlayCallBack()?.onEpisodeLocked(episode) },
                            { EventBus.getDefault().post(DramaPlayEvent(1)) })
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
        this.dramaTitle?.text = dramaItem.gzdpDrama.title
        // Status 0 and any other status choose between two label texts. The two description and
        // total formats below follow the same split.
        this.dramaStatus?.text = if (dramaItem.gzdpDrama.status == 0) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        this.dramaEpisode?.text = dramaItem.gzdpDrama.currentEpisode.toString() + ""
        this.topDramaEpisode?.text = dramaItem.gzdpDrama.currentEpisode.toString() + ""
        val dramaEpisodeDesc = this.dramaEpisodeDesc
        if (dramaEpisodeDesc != null) {
            val dramaEpisodeDescText: StringBuilder
            if (dramaItem.gzdpDrama.status == 0) {
                dramaEpisodeDescText = StringBuilder()
                dramaEpisodeDescText.append(dramaItem.gzdpDrama.title)
                dramaEpisodeDescText.append('·')
                dramaEpisodeDescText.append(dramaItem.gzdpDrama.totalEpisodes)
                dramaEpisodeDescText.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                dramaEpisodeDescText = StringBuilder()
                dramaEpisodeDescText.append(dramaItem.gzdpDrama.title)
                dramaEpisodeDescText.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                dramaEpisodeDescText.append(dramaItem.gzdpDrama.totalEpisodes)
                dramaEpisodeDescText.append('集')
            }
            dramaEpisodeDesc.text = dramaEpisodeDescText.toString()
        }
        this.dramaEpisodeTitle?.text = dramaItem.gzdpDrama.title
        val dramaEpisodeTotal = this.dramaEpisodeTotal
        if (dramaEpisodeTotal != null) {
            val dramaEpisodeTotalText: StringBuilder
            if (dramaItem.gzdpDrama.status == 0) {
                dramaEpisodeTotalText = StringBuilder()
                dramaEpisodeTotalText.append(dramaItem.gzdpDrama.totalEpisodes)
                dramaEpisodeTotalText.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                dramaEpisodeTotalText = StringBuilder()
                dramaEpisodeTotalText.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                dramaEpisodeTotalText.append(dramaItem.gzdpDrama.totalEpisodes)
            }
            dramaEpisodeTotal.text = dramaEpisodeTotalText.toString()
        }
        val dataCenter = DataCenter.getInstance()
        dataCenter.getEpisodeBalanceAward { wons: Double ->
            val dramaEpisodeMoreMoney = this.dramaEpisodeMoreMoney
            // The label shows the total episodes times the per-episode award, truncated to an Int.
            // Example: 80 episodes at 0.33 gives 26.4, shown as 26.
            dramaEpisodeMoreMoney?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (dramaItem.gzdpDrama.totalEpisodes * wons).toInt() + ""
        }
        val context = this.getContext()
        if (context != null) {
            val presenter1 = this.presenter
            // The presenter creates the player widget only when a context is available; without
            // one, no widget is mounted.
            presenter1.createDramaDetail(context, dramaItem)
        }
        // rawPayload defaults to the session id. A pending callback in DataCenter overrides it
        // with its own rawPayload, and that pending callback is then cleared so a later drama does
        // not reuse it.
        dramaItem.rawPayload = this.sessionId
        if (dataCenter.callback != null) {
            val currentItem = this.dramaItem
            if (currentItem != null) {
                currentItem.rawPayload = dataCenter.callback?.rawPayload
            }
            dataCenter.setPendingCallback(null)
        } else {
            val dramaModel = this.dramaItem
            if (dramaModel != null) {
                dramaModel.rawPayload = dramaItem.rawPayload
            }
        }
        dataCenter.setUserCallback(this.dramaItem)
        DramaNotificationManagement.getInstance().onDataChangedA()
    }

    /**
     * Keeps the widget for later pause, resume and seek calls and mounts its fragment in
     * fl_container. commitAllowingStateLoss avoids the exception a normal commit throws after
     * state has been saved. If the widget has no fragment, it is kept but nothing is shown.
     */
    override fun requestDramaDetailResultDpWidget(fragment: DPWidget) {
        this.gzDPWidget = fragment
        val fragment1 = fragment.getFragment()
        if (fragment1 != null) {
            this.getChildFragmentManager().beginTransaction().add(R.id.fl_container, fragment1, "").commitAllowingStateLoss()
        }
    }


    /**
     * Returns the player to the last episode that started playing and resumes it. Nothing happens
     * when no drama is loaded or no episode has played yet.
     */
    fun setLastLockDramaIndex() {
        val currentItem = this.dramaItem
        if (currentItem != null && currentItem.gzdpDrama != null) {
            val lastIndex = currentItem.localOrder
            if (lastIndex != null) {
                val itI = lastIndex.toInt()
                val widget = this.gzDPWidget
                if (widget != null) {
                    widget.setCurrentDramaIndex(itI)
                }
                this.resumeVideo()
            }
        }
    }

    override fun newBasePresenter(): CSJDramaPlayPresenter {
        return CSJDramaPlayPresenter(this)
    }

    /**
     * Route extras. moduleName, moduleOrder and searchKeywords are passed along with every
     * tracking call in this class.
     */
    @JvmField
    @Autowired(name = "DRAMA_ID")
    var dramaId: String = ""

    @JvmField
    @Autowired(name = "MODULE_ORDER")
    var moduleOrder: Int = 0

    @JvmField
    @Autowired(name = "MODULE_NAME")
    var moduleName: String = ""

    @JvmField
    @Autowired(name = "SEARCH_KEYWORDS")
    var searchKeywords: String = ""

    /**
     * When not empty, marks an entry that continues a drama; it is copied into pendingTag on play
     * and enables one resume event in onDPVideoResume.
     */
    @JvmField
    @Autowired(name = "CONTINUE_ENTRANCE")
    var continueEntrance: String = ""
    /**
     * True until the first onDPVideoPlay, so the saved position is restored at most once per
     * fragment instance.
     */
    private var needAutoJumpCumulativeViewsMiss: Boolean = true
    /**
     * Scheduled on MainThreadRunner with the remaining watch time and cancelled on pause, play,
     * episode change and view destruction.
     */
    internal var viewDramaFinishRunnable: Runnable? = null
    /**
     * Remaining milliseconds before the current episode counts as watched, or null when no target
     * is pending; it shrinks on each pause.
     */
    internal var currentViewFinishEpisode: Long? = null
    internal var gzDPWidget: DPWidget? = null
    /**
     * Each lazy lookup runs once. Whatever it finds on first access, null included, is kept for
     * the fragment's lifetime.
     */
    private val dramaTitle: TextView? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<TextView>(R.id.drama_title)
    }
    private val dramaEpisode: TextView? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<TextView>(R.id.drama_episode)
    }
    private val dramaEpisodeDesc: TextView? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<TextView>(R.id.drama_episode_desc)
    }
    private val dramaStatus: TextView? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<TextView>(R.id.drama_status)
    }
    private val flBottom: ViewGroup? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<ViewGroup>(R.id.fl_bottom)
    }
    private val selectEpisode: TextView? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<TextView>(R.id.select_episode)
    }
    private val flBottom2: ViewGroup? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<ViewGroup>(R.id.fl_bottom2)
    }
    private val dramaEpisodeTitle: TextView? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<TextView>(R.id.drama_episode_title)
    }
    private val dramaEpisodeTotal: TextView? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<TextView>(R.id.drama_episode_total)
    }
    private val selectEpisode2: TextView? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<TextView>(R.id.select_episode2)
    }
    private val dramaEpisodeMoreMoney: TextView? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<TextView>(R.id.drama_episode_more_money)
    }
    private val ivArrow: ImageView? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<ImageView>(R.id.iv_arrow)
    }
    private val topDramaEpisode: TextView? by lazy {
        this@CSJDramaPlayFragment.view?.findViewById<TextView>(R.id.top_drama_episode)
    }
    /**
     * These flags mark a pause or resume that came from pauseVideo or resumeVideo. They are the
     * only ones the pause and resume listeners track, and each flag is cleared once used.
     */
    private var passivePause: Boolean = false
    private var passiveResume: Boolean = false
    /**
     * Mark for the watch-finish countdown; the time since it is subtracted from
     * currentViewFinishEpisode on pause.
     */
    private var startPlayTime: Long = 0L
    /**
     * Mark for the watched position; the time since it is added to cumulativeViewsMiss before the
     * position is saved.
     */
    private var startPlayTimeByRecord: Long = 0L
    private var endPlayTime: Long = 0L
    /**
     * Set when a pause could not be fully applied; the next onDPVideoPlay pauses again and clears
     * it.
     */
    private var needPauseVideo: Boolean = false
    internal var dramaPlayCallBack: DramaPlayActivity.DramaPlayListener? = null
    /**
     * Set by onDPVideoPlay and the continue-entrance branch, so the continue-entrance resume event
     * is sent at most once.
     */
    private var callContinueEntrance: Boolean = false
    /**
     * Watched position in the current episode, in milliseconds. It is reset on each play, replaced
     * by progress reports, and saved through UserCacheStore.
     */
    internal var cumulativeViewsMiss: Long = 0
    private var dramaItem: DramaProgress? = null
    /**
     * Reward callback from the latest unlock request; dramaRewardArrived invokes it once and then
     * clears it.
     */
    private var showAdIfNeededCallback: DramaDetailListener.DramaRewardCallback? = null
    /**
     * Converted to pixels once when the fragment is constructed and used as the two top margins in
     * onViewCreated.
     */
    private val dp16: Int = DimenUtils.getPixelSize(R.dimen.gz_dp_16)
    private val dp62: Int = DimenUtils.getPixelSize(R.dimen.gz_dp_62)

    /**
     * Copied into the drama's rawPayload in requestDramaDetailResult unless DataCenter holds a
     * pending callback.
     */
    internal var sessionId: String = ""
    fun setSessionId(id: String) { sessionId = id }

    /**
     * Episodes listed here always pass onDPVideoPlayCheck as unlocked, whatever dramaItem reports.
     */
    internal val hasUnLockList: MutableList<DramaProgress.DramaEpisode?> = mutableListOf<DramaProgress.DramaEpisode?>()
    /**
     * A handler of its own on the main looper, so removeCallbacksAndMessages(null) clears only the
     * pause steps and leaves other main-thread posts alone.
     */
    private val videoStatusChangeHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Saves the position whenever the app goes to the background, using the same addition as
     * onDestroyView. Returning to the foreground does nothing.
     */
    private val onAppStatusChangedListener: Utils.OnAppStatusChangedListener = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {
        }
        override fun onBackground(activity: Activity?) {
            this@CSJDramaPlayFragment.cumulativeViewsMiss += SystemClock.elapsedRealtime() - this@CSJDramaPlayFragment.startPlayTimeByRecord
            UserCacheStore.saveLastPlayTime(this@CSJDramaPlayFragment.dramaItem, this@CSJDramaPlayFragment.cumulativeViewsMiss)
        }
    }
}
