/*
 * Drives a radar red-packet widget: a progress ring counts currentCount up to maxCount, and
 * tapping a red packet plays a fly-in animation, opens a dialog, then flies the packet back.
 * start(bean) seeds the counts and starts cirqueView, whose tick callback raises the count and
 * shows the full tip at the maximum. The same call registers listeners on the
 * RadarRedPacketsCenter singleton once, and those listeners lead into startRadarRedPacketAni and
 * the video calls. Owners plug in through public callback fields and a map of named hooks, and
 * pause or resume the ring through DramaPlayEvent posts. destroyState cancels animators, handlers
 * and the center scan, and sets isDestroyed, which the packet-tap listener checks.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.basis.componentprovider.flags.bean.ValidCache
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.fanli.FanliResult
import com.syvetor.drama.model.RadarRedpackBean
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.ViewRectUtil
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.HandlerUtils
import kotlin.jvm.JvmOverloads

/**
 * Starts INVISIBLE and becomes visible only when start receives a bean whose status is 0 and whose
 * detail is non-null, or when test runs.
 */
class RadarRedPacketsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? =  null
) : FrameLayout(context, attrs) {
    /**
     * Each lookup waits until first use, which comes after init has inflated the layout; the !!
     * throws if the inflated layout lacks the id.
     */
    private val cirqueView by lazy { findViewById<RadarRedPacketsCirqueView>(com.syvetor.drama.R.id.double_it_red_envelope_cirque_view)!! }
    private val ivRadarCirque by lazy { findViewById<ImageView>(com.syvetor.drama.R.id.iv_radar_red_envelope_cirque_view)!! }
    private val tvCircle by lazy { findViewById<TextView>(com.syvetor.drama.R.id.tv_circle)!! }
    private val tvBalanceNum by lazy { findViewById<TextView>(com.syvetor.drama.R.id.tv_balance_num)!! }
    private val tvBalanceAdd by lazy { findViewById<TextView>(com.syvetor.drama.R.id.tv_balance_add)!! }
    private val llBalanceNum by lazy { findViewById<View>(com.syvetor.drama.R.id.ll_balance_num)!! }
    private val llBalanceAddTip by lazy { findViewById<View>(com.syvetor.drama.R.id.ll_balance_add_tip)!! }
    private val flAni by lazy { findViewById<ViewGroup>(com.syvetor.drama.R.id.fl_ani)!! }
    private val ivBalanceNum by lazy { findViewById<View>(com.syvetor.drama.R.id.iv_balance_num)!! }
    private val ivRedPocket by lazy { findViewById<ImageView>(com.syvetor.drama.R.id.iv_red_pocket)!! }
    /**
     * startRadarRedPacketAni builds ivRedPocketBig, ivLight and lottieView on each run and removes
     * the previous run's views from flAni at the start of the next run.
     */
    private var ivRedPocketBig: ImageView? = null
    private var ivLight: ImageView? = null
    private val ivFullTip by lazy { findViewById<View>(com.syvetor.drama.R.id.iv_full_tip)!! }
    private val tvFullTip by lazy { findViewById<View>(com.syvetor.drama.R.id.tv_full_tip)!! }
    private val ivRadarCenterAni by lazy { findViewById<View>(com.syvetor.drama.R.id.iv_radar_red_pocket_center_ani)!! }
    /**
     * aniSetA fades llBalanceNum, aniSetC moves the "+" tip, aniSetB runs the red-pocket flight,
     * and aniSetD grows and spins the light; each is cancelled before it is replaced.
     */
    private var aniSetA: AnimatorSet? = null
    private var aniSetB: AnimatorSet? = null
    private var aniSetC: AnimatorSet? = null
    private var aniSetD: AnimatorSet? = null
    private var lottieView: LottieAnimationView? = null
    /**
     * Views whose ViewPropertyAnimator destroyState cancels; the set keeps one entry when the same
     * view is added again on a later run.
     */
    private val addedViews = LinkedHashSet<View>()
    /**
     * Set only by destroyState and never reset; redPacketCallback checks it before acting on a
     * tap.
     */
    private var isDestroyed = false
    /**
     * Keeps the center listeners and the delayed scan start to one registration per view, however
     * many times start runs.
     */
    private var isCenterInitialized = false
    /**
     * Starting translationY of llBalanceAddTip, which animates from this offset up to 0.
     */
    private val fadeOffset = DimenUtils.getDimension(com.syvetor.drama.R.dimen.gz_dp_64)
    private val noFullTipHandler by lazy { Handler(Looper.getMainLooper()) }
    private val llBalanceNumHandler by lazy { Handler(Looper.getMainLooper()) }
    private var redpackBean: RadarRedpackBean? = null
    private val doubleItDialog by lazy { DoubleItRedEnvelopeView2Dialog(context) }
    private val bigViewDialog by lazy { RadarRedPacketsBigViewDialog(context) }
    private val fanliDialog by lazy { FanliSuccessRedEnvelopeViewDialog(context) }
    /**
     * start clamps currentCount into 0..maxCount, the ring tick raises it by one up to maxCount,
     * and updateCount lowers it by one.
     */
    private var maxCount = 0
    private var currentCount = 0
    /**
     * Read once, when start first registers with the center as cacheListener; assigning a new
     * value afterwards does not reach the center.
     */
    var onCardCallback: ((ValidCache) -> Unit)? = null
    /**
     * Receives a continuation that the owner calls with a FanliResult, or with null when there is
     * nothing to award; clickFanliView uses it.
     */
    var onFanliCallback: (((FanliResult?) -> Unit) -> Unit)? = null
    var addCallback: ((String, Boolean) -> Unit)? = null
    var balanceCallback: ((String, Boolean) -> Unit)? = null
    var fanliCallback2: ((String, Boolean) -> Unit)? = null
    var onFinishCallback: (() -> Unit)? = null
    var finishCallback2: (() -> Unit)? = null
    var closeCallback: (() -> Unit)? = null
    var closeCallback2: (() -> Unit)? = null
    var onLoadCallback: ((String) -> Unit)? = null
    var onStringCallback: ((String) -> Unit)? = null
    var clickCallback: ((String) -> Unit)? = null
    var clickCallback2: ((String) -> Unit)? = null
    /**
     * Receives a continuation that the owner calls with a balance text; null leaves tvBalanceNum
     * unchanged.
     */
    var onFanliClickCallback: (((String?) -> Unit) -> Unit)? = null
    var sendCallback: ((String, String, Boolean) -> Unit)? = null
    var sendCallback2: ((String, String, Boolean) -> Unit)? = null
    var sendCallback3: ((String, String, Boolean) -> Unit)? = null
    /**
     * Called with currentCount and a continuation that takes an award string, or null when no
     * award follows.
     */
    var cirqueCallback: ((Int, (String?) -> Unit) -> Unit)? = null


    /**
     * Inflates the layout into this view itself; taps on the full-tip icon and on the ring image
     * both go to clickFanliView.
     */
    init {
        inflate(context, com.syvetor.drama.R.layout.gz_drama_view_doubleit_red_envelope2, this)
        visibility = INVISIBLE
        ivFullTip.setOnClickListener { clickFanliView() }
        ivRadarCirque.setOnClickListener { clickFanliView() }
    }

    /**
     * Width and height of the light image, which is centered in flAni.
     */
    private val maxBigSize = DimenUtils.getDimensionPixelSize(com.syvetor.drama.R.dimen.gz_dp_638)


    /**
     * When the count equals maxCount, calls onFinishCallback and leaves the count as it is.
     * Otherwise it removes one from a positive count, fires the "progress" hook and resumes the
     * ring. Example: 3/3 finishes; 2/3 becomes 1/3; at 0/3 the label stays and only the hook and
     * resume run.
     */
    @SuppressLint("")
    private fun updateCount() {
        val count = currentCount
        if (count == maxCount) {
            onFinishCallback?.invoke()
        } else {
            if (count > 0) {
                currentCount = count - 1
                tvCircle.text = "${currentCount}/${maxCount}"
            }
            hook("progress")
            cirqueView.resume()
        }
    }

    // The callbacks the radar's dialog steps hand the award to
    fun getFanliCallback() = clickCallback
    fun getBigVideoCallback() = addCallback
    fun getBalanceCallback() = sendCallback

    // The view's parts for the radar's animation and dialog steps (RedPacketAnim*, StartRedPackets*, ClickFanli*)
    companion object {
        @JvmStatic fun getRedPacketDialog(view: RadarRedPacketsView) = view.doubleItDialog
        @JvmStatic fun getStartRedPacketDialog(view: RadarRedPacketsView) = view.bigViewDialog
        @JvmStatic fun getBigVideoDialog(view: RadarRedPacketsView) = view.fanliDialog
        @JvmStatic fun getRedPacketContainer(view: RadarRedPacketsView) = view.flAni
        @JvmStatic fun getAnimatorSet(view: RadarRedPacketsView) = view.aniSetB
        @JvmStatic fun setAnimatorSet(view: RadarRedPacketsView, set: AnimatorSet?) { view.aniSetB = set }
        @JvmStatic fun getTempAnimatorSet(view: RadarRedPacketsView) = view.aniSetD
        @JvmStatic fun getRedPacketImageView(view: RadarRedPacketsView): ImageView = view.ivRedPocket
        @JvmStatic fun getTempRedPacketImageView(view: RadarRedPacketsView) = view.ivLight
        @JvmStatic fun getMovingRedPacketImageView(view: RadarRedPacketsView) = view.ivRedPocketBig
        @JvmStatic fun getBalanceView(view: RadarRedPacketsView) = view.ivBalanceNum
        /**
         * prepareDialog pauses the ring and posts DramaPlayEvent(0); closeRadar resumes it and
         * posts DramaPlayEvent(1).
         */
        @JvmStatic fun prepareDialog(view: RadarRedPacketsView) = view.onTipPause()
        @JvmStatic fun closeRadar(view: RadarRedPacketsView) = view.onTipClick()
        @JvmStatic fun showBalanceAnimation(view: RadarRedPacketsView, balance: String, addBalance: String, position: IntArray?, tension: Float) =
            view.showAddBalanceAni(balance, addBalance, position, tension)
        @JvmStatic fun showRedPacketsDialog(view: RadarRedPacketsView, isBig: Boolean, showDialog: (IntArray, () -> Unit, () -> Unit) -> Unit, onEnd: () -> Unit) =
            view.startRadarRedPacketAni(isBig, showDialog, onEnd)
    }

    // The player's hooks under the names it sets them by; each runs at the moment its name gives.
    private var hooks = HashMap<String, () -> Unit>()
    /**
     * Names with nothing set do nothing; setting a name again replaces the earlier function.
     * destroyState does not clear this map.
     */
    private fun hook(name: String) = hooks[name]?.invoke()
    /**
     * These two write fields instead of the hooks map, so destroyState's nulling removes them.
     */
    fun setOnFullCallback(f: () -> Unit) { onFinishCallback = f }
    fun setOnDismissListener(f: () -> Unit) { closeCallback = f }
    fun setOnCloseCallback(f: () -> Unit) { hooks["close"] = f }
    fun setOnCompleted(f: () -> Unit) { hooks["completed"] = f }
    fun setOnTapListener(f: () -> Unit) { hooks["tap"] = f }
    fun setOnGiveUpListener(f: () -> Unit) { hooks["giveUp"] = f }
    fun setOnWatchVideo(f: () -> Unit) { hooks["watch"] = f }
    fun setOnProgressUpdated(f: () -> Unit) { hooks["progress"] = f }
    fun setOnSuccessRequest(f: () -> Unit) { hooks["success"] = f }
    fun setOnAddBalance(f: () -> Unit) { hooks["addBalance"] = f }
    fun setOnRewardAnimEnd(f: () -> Unit) { hooks["animEnd"] = f }
    fun setOnRedPacketTap(f: () -> Unit) { hooks["redPacketTap"] = f }
    fun setOnBalanceChange(f: () -> Unit) { hooks["balance"] = f }
    fun setOnCompleteAll(f: () -> Unit) { hooks["completeAll"] = f }
    fun setOnResultCallback(f: () -> Unit) { hooks["result"] = f }
    fun setOnExtraCallback(f: () -> Unit) { hooks["noAd"] = f }
    fun setOnAnimationEnd(f: () -> Unit) { hooks["aniEnd"] = f }
    fun setOnCloseAll(f: () -> Unit) { hooks["closeAll"] = f }
    /**
     * Aliases that delegate to the lifecycle methods below.
     */
    fun setRedEnvelope(bean: RadarRedpackBean?) = start(bean)
    fun releaseView() = destroyState()
    fun pauseAnimation() = pause()
    fun resumeAnimation() = resume()

    fun resume() {
        cirqueView.resume()
    }

    fun pause() {
        cirqueView.pause()
    }

    /**
     * isDestroyed is set first, so a center tap that arrives during teardown is ignored. The
     * method then stops running animations, empties flAni, destroys the ring and stops the center
     * scan. It removes pending handler messages and nulls most callbacks, but addCallback,
     * sendCallback and the hooks stay set.
     */
    fun destroyState() {
        isDestroyed = true

        addedViews.forEach {
            it.animate()?.cancel()
        }
        addedViews.clear()

        aniSetA?.cancel()
        aniSetC?.cancel()
        flAni.removeAllViews()
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a color
        // string.
        flAni.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        cirqueView.destory()
        RadarRedPacketsCenter.INSTANCE.stopScan()
        noFullTipHandler.removeCallbacksAndMessages(null)
        llBalanceNumHandler.removeCallbacksAndMessages(null)

        cirqueCallback = null
        onFinishCallback = null
        onFanliCallback = null
        onFanliClickCallback = null
        clickCallback2 = null
        onLoadCallback = null
        onStringCallback = null
        closeCallback = null
        finishCallback2 = null
        closeCallback2 = null

        aniSetB?.cancel()
        aniSetD?.cancel()
    }

    /**
     * Shows the view and runs the big-packet sequence with bigViewDialog wired straight to the
     * close and go continuations; when it ends, the small red pocket switches to the big image.
     */
    fun test() {
        visibility = VISIBLE
        startRadarRedPacketAni(true, { position, onClose, onGo ->
            bigViewDialog.setAddBalance(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            bigViewDialog.setGoRunnable { onGo() }
            bigViewDialog.setCloseRunnable { onClose() }
            bigViewDialog.setScaleOrigin(position)
            bigViewDialog.show()
        }, {
            ivRedPocket.setImageResource(com.syvetor.drama.R.drawable.hh_drama_detail_big_red_pocket)
        })
    }

    @SuppressLint("")
    fun start(bean: RadarRedpackBean?) {
        redpackBean = bean
        if (bean != null && bean.status == 0) {
            val detail = bean.detail
            if (detail != null) {
                visibility = VISIBLE
                val max = detail.maxCount
                maxCount = max
                currentCount = detail.currentCount
                if (currentCount < 0) {
                    currentCount = 0
                }
                if (currentCount > max) {
                    currentCount = max
                }
                tvCircle.text = "${currentCount}/${maxCount}"
                tvCircle.visibility = VISIBLE
                if (currentCount >= maxCount) {
                    ivFullTip.alpha = 1f
                    tvFullTip.alpha = 1f
                    ivFullTip.visibility = VISIBLE
                    tvFullTip.visibility = VISIBLE
                    tvCircle.visibility = INVISIBLE
                } else {
                    ivFullTip.alpha = 0f
                    tvFullTip.alpha = 0f
                    ivFullTip.visibility = INVISIBLE
                    tvFullTip.visibility = INVISIBLE
                    alpha = 1f
                    // fade the view out a little after a while
                    HandlerUtils.postMainDelayed({ alpha = 0.6f }, 15000L)
                }

                // Passes the remaining ticks less one, for example max 5 and current 2 give 2.
                // Each tick raises the count while it is below maxCount. Example: 4/5 becomes 5/5,
                // which hides the label, fades the full tip in over 300ms and restarts the
                // 15-second dim.
                cirqueView.start(detail.duration, maxCount - currentCount - 1) {
                    if (currentCount < maxCount) {
                        currentCount += 1
                        // The "current/max" label is refreshed inside showBalanceNum, and only
                        // when redpackBean is set.
                        showBalanceNum(detail)
                        tvCircle.visibility = VISIBLE
                        if (currentCount == maxCount) {
                            alpha = 1f
                            HandlerUtils.postMainDelayed({ alpha = 0.6f }, 15000L)
                            tvCircle.visibility = INVISIBLE
                            ivFullTip.alpha = 0f
                            tvFullTip.alpha = 0f
                            ivFullTip.visibility = VISIBLE
                            tvFullTip.visibility = VISIBLE
                            // Registered so that destroyState cancels the tip's fade-in.
                            addedViews.add(ivFullTip)
                            ivFullTip.animate().setDuration(300L).alpha(1f).start()
                            tvFullTip.animate().setDuration(300L).alpha(1f).start()
                        }
                    }
                }

                // the center listeners are registered only once
                if (!isCenterInitialized) {
                    // A null or empty scan result shows the small red pocket; any cached entry
                    // shows the big one.
                    RadarRedPacketsCenter.INSTANCE.scanResultListener = { caches ->
                        if (caches.isNullOrEmpty()) {
                            ivRedPocket.setImageResource(com.syvetor.drama.R.drawable.hh_drama_detail_red_pocket)
                        } else {
                            ivRedPocket.setImageResource(com.syvetor.drama.R.drawable.hh_drama_detail_big_red_pocket)
                        }
                    }
                    RadarRedPacketsCenter.INSTANCE.cacheListener = onCardCallback
                    // A packet tap pauses the ring, fires "redPacketTap" and posts
                    // DramaPlayEvent(0), then passes the price divided by a decoded divisor to
                    // dealShowFanli. Its callback runs the fly-in: the dialog's go button starts
                    // the big video, and its close button fires "close". Both go through the
                    // fly-back, which ends in onFinish.
                    RadarRedPacketsCenter.INSTANCE.redPacketCallback = { isBig, cache, onFinish ->
                        if (!isDestroyed) {
                            LogUtils.info(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                            cirqueView.pause()
                            hook("redPacketTap")
                            EventBus.getDefault().post(DramaPlayEvent(0))
                            DataCenter.getInstance().dealShowFanli(
                                NumberUtils.divideStringsDefault(
                                    cache.price.toString(),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                ).toString()
                            ) {
                                hook("addBalance")
                                startRadarRedPacketAni(isBig, { position, onClose, onGo ->
                                    bigViewDialog.setGoRunnable {
                                        onGo()
                                        hook("watch")
                                        startWatchBigVideo(cache, isBig, onFinish)
                                    }
                                    bigViewDialog.setCloseRunnable { onClose(); hook("close") }
                                    bigViewDialog.setScaleOrigin(position)
                                    bigViewDialog.show()
                                }, onFinish)
                            }
                        }
                    }
                    // Scanning starts 1000ms later, after all three listeners are in place.
                    HandlerUtils.postMainDelayed({ RadarRedPacketsCenter.INSTANCE.startScanRedPacked() }, 1000L)
                    isCenterInitialized = true
                }
            }
        }
    }

    /**
     * Position arrays hold x, y, width and height in window coordinates; indices 2 and 3 size the
     * flying views. The balance row fades in over 150ms and out from 1150ms. From 400ms the "+"
     * tip fades in, rises for 1000ms and fades out, ending at 1600ms. The balance icon pulse and
     * counter start at 500ms.
     */
    private fun showAddBalanceAni(balance: String, addBalance: String, ivRedPocketPosition: IntArray?, overshootTension: Float) {
        // a small red pocket flying from the given position to the balance icon
        fun flyRedPocket(startPosition: IntArray, endPosition: IntArray, tension: Float, delay: Long) {
            val redPocket = ImageView(context)
            redPocket.scaleType = ImageView.ScaleType.FIT_XY
            redPocket.setImageResource(com.syvetor.drama.R.drawable.hh_drama_detail_red_pocket)
            flAni.addView(redPocket, FrameLayout.LayoutParams(startPosition[2], startPosition[3]))
            val startY = startPosition[1].toFloat()
            val endY = endPosition[1] - (startPosition[3] - endPosition[3]) / 2.0f
            val startX = startPosition[0].toFloat()
            val endX = endPosition[0] - (startPosition[2] - endPosition[2]) / 2.0f
            val set = AnimatorSet()
            redPocket.translationY = startY
            redPocket.translationX = startX
            set.playTogether(
                ValueAnimator.ofFloat(startY, endY).apply {
                    interpolator = LinearInterpolator()
                    duration = 500L
                    addUpdateListener { redPocket.translationY = it.animatedValue as Float }
                },
                ValueAnimator.ofFloat(startX, endX).apply {
                    // Only the X motion overshoots, with the caller's tension; Y moves linearly
                    // while the pocket shrinks from scale 1 to 0 over 500ms.
                    interpolator = OvershootInterpolator(tension)
                    duration = 500L
                    addUpdateListener { redPocket.translationX = it.animatedValue as Float }
                },
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 500L
                    addUpdateListener {
                        redPocket.scaleX = it.animatedValue as Float
                        redPocket.scaleY = it.animatedValue as Float
                    }
                }
            )
            // The listener adds nothing, so finished pockets stay in flAni until the next
            // removeAllViews.
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
            set.startDelay = delay
            set.start()
        }

        tvBalanceNum.text = balance
        tvBalanceAdd.text = "+$addBalance"
        addedViews.add(llBalanceNum)
        aniSetA?.cancel()
        llBalanceNum.alpha = 0f
        llBalanceNum.visibility = VISIBLE
        aniSetA = AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 150L
                    addUpdateListener { llBalanceNum.alpha = it.animatedValue as Float }
                },
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    startDelay = 1150L
                    duration = 150L
                    addUpdateListener { llBalanceNum.alpha = it.animatedValue as Float }
                }
            )
        }
        aniSetA?.start()

        aniSetC?.cancel()
        llBalanceAddTip.alpha = 0f
        llBalanceAddTip.visibility = VISIBLE
        llBalanceAddTip.translationY = fadeOffset
        aniSetC = AnimatorSet().apply {
            playSequentially(
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100L
                    addUpdateListener { llBalanceAddTip.alpha = it.animatedValue as Float }
                },
                ValueAnimator.ofFloat(fadeOffset, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 1000L
                    addUpdateListener { llBalanceAddTip.translationY = it.animatedValue as Float }
                },
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100L
                    addUpdateListener { llBalanceAddTip.alpha = it.animatedValue as Float }
                }
            )
            startDelay = 400L
        }
        aniSetC?.start()

        // The icon's position is read before flAni is cleared; a null from either position skips
        // both the flying pockets and the pulse and counter.
        val balancePosition = ViewRectUtil.getViewRectInWindow(ivBalanceNum)
        flAni.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        // This also removes the big pocket, light and Lottie views of an earlier fly-in, though
        // their fields still refer to them.
        flAni.removeAllViews()
        if (ivRedPocketPosition != null && balancePosition != null) {
            // Three pockets leave 100ms apart along the same path.
            flyRedPocket(ivRedPocketPosition, balancePosition, overshootTension, 0L)
            flyRedPocket(ivRedPocketPosition, balancePosition, overshootTension, 100L)
            flyRedPocket(ivRedPocketPosition, balancePosition, overshootTension, 200L)
            AnimatorSet().apply {
                playTogether(
                    ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                        interpolator = LinearInterpolator()
                        repeatCount = 1
                        duration = 100L
                        addUpdateListener {
                            ivBalanceNum.scaleX = it.animatedValue as Float
                            ivBalanceNum.scaleY = it.animatedValue as Float
                        }
                    },
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = 200L
                        addListener(object : AnimatorListenerAdapter() {
                            // Sets the exact balance text after the last counter frame, then fires
                            // both end hooks.
                            override fun onAnimationEnd(animation: Animator) {
                                tvBalanceNum.text = balance
                                hook("animEnd")
                                hook("aniEnd")
                            }
                        })
                        // The text runs from balance at fraction 0 to balance minus addBalance at
                        // fraction 1. It is then padded with zeros or cut to balance's length.
                        // Example: balance "10.50" and add "0.50" at fraction 0.5 give 10.25; a
                        // shorter result such as "10.3" would become "10.30".
                        addUpdateListener {
                            // counts the shown balance while the animation runs
                            var text = NumberUtils.subtractStrings(
                                balance,
                                NumberUtils.multiplyToDecimal(addBalance, it.animatedValue.toString()).toString()
                            ).toString()
                            val missing = balance.length - text.length
                            if (missing > 0) {
                                for (i in 0 until missing) {
                                    text += "0"
                                }
                            } else {
                                text = text.substring(0, balance.length)
                            }
                            tvBalanceNum.text = text
                        }
                    }
                )
                startDelay = 500L
                start()
            }
        }
    }

    /**
     * Resumes the ring and requests the balance; the animation shows the server balance plus
     * addBalance, formatted. updateCount, the two hooks and the cache refresh run right after the
     * request call, not inside its callback.
     */
    private fun doubleItSuccessRedEnvelopeViewDone(ivRedPocketPosition: IntArray?, addBalance: String) {
        onTipClick()
        DataCenter.getInstance().getBalanceInfo { data ->
            val newBalance = NumberUtils.formatNumberString(NumberUtils.addToDecimal(data.balance.toString(), addBalance).toString())
            showAddBalanceAni(newBalance, addBalance, ivRedPocketPosition, 1.0f)
        }
        updateCount()
        hook("balance")
        hook("completed")
        RadarRedPacketsCenter.INSTANCE.refreshCache()
    }

    /**
     * Builds a fresh big pocket over ivRedPocket and flies it to ivRadarCenterAni. The arrival
     * starts the Lottie view and, after 800ms, the light. When the light has grown, showDialog
     * gets the center position and the same fly-back function as both its close and its go
     * continuation.
     */
    private fun startRadarRedPacketAni(
        isBig: Boolean,
        showDialog: (IntArray, () -> Unit, () -> Unit) -> Unit,
        onEnd: () -> Unit
    ) {
        // Both sets of a previous run are cancelled, and the small pocket is reset to the small
        // image before its position is read.
        flAni.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        aniSetB?.cancel()
        aniSetD?.cancel()
        ivRedPocket.setImageResource(com.syvetor.drama.R.drawable.hh_drama_detail_red_pocket)
        val startPosition = ViewRectUtil.getViewRectInWindow(ivRedPocket)
        val endPosition = ViewRectUtil.getViewRectInWindow(ivRadarCenterAni)
        // Nothing is built if either view has no window position; onEnd is then never called.
        if (startPosition != null && endPosition != null) {
            val startX = startPosition[0].toFloat()
            val endX = endPosition[0] - (startPosition[2] - endPosition[2]) / 2.0f
            val startY = startPosition[1].toFloat()
            val endY = endPosition[1] - (startPosition[3] - endPosition[3]) / 2.0f

            // views of a former run may already be detached
            ivRedPocketBig?.let {
                // The views may already have left flAni through removeAllViews in
                // showAddBalanceAni or destroyState, so each removal is wrapped.
                try {
                    flAni.removeView(it)
                } catch (e: Exception) {
                }
            }
            lottieView?.let {
                try {
                    flAni.removeView(it)
                } catch (e: Exception) {
                }
            }
            ivLight?.let {
                try {
                    flAni.removeView(it)
                } catch (e: Exception) {
                }
            }
            aniSetD?.cancel()

            val redPocket = ImageView(context)
            redPocket.scaleType = ImageView.ScaleType.FIT_XY
            redPocket.setImageResource(com.syvetor.drama.R.drawable.hh_drama_detail_big_red_pocket)
            flAni.addView(redPocket, FrameLayout.LayoutParams(startPosition[2], startPosition[3]))
            redPocket.translationX = startX
            redPocket.translationY = startY

            val animList = ArrayList<Animator>()
            val delay: Long
            // The big variant hides the pocket at scale 0, then pops and wobbles it twice for
            // 700ms each, the second from 850ms. The flight starts at 1700ms, just after the
            // second pop ends at 1550ms. The plain variant flies at once.
            if (isBig) {
                redPocket.scaleX = 0f
                redPocket.scaleY = 0f
                animList += ValueAnimator.ofFloat(0f, 1f, 1.2f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 700L
                    addUpdateListener {
                        // The listeners go through the ivRedPocketBig field, which is set to
                        // redPocket right after set.start() below.
                        ivRedPocketBig?.scaleX = it.animatedValue as Float
                        ivRedPocketBig?.scaleY = it.animatedValue as Float
                    }
                }
                animList += ValueAnimator.ofFloat(0f, 1f, 1.2f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 700L
                    startDelay = 850L
                    addUpdateListener {
                        ivRedPocketBig?.scaleX = it.animatedValue as Float
                        ivRedPocketBig?.scaleY = it.animatedValue as Float
                    }
                }
                animList += ValueAnimator.ofFloat(0f, -15f, 15f, -15f, 15f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 700L
                    addUpdateListener { ivRedPocketBig?.rotation = it.animatedValue as Float }
                }
                animList += ValueAnimator.ofFloat(0f, -15f, 15f, -15f, 15f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 700L
                    startDelay = 850L
                    addUpdateListener { ivRedPocketBig?.rotation = it.animatedValue as Float }
                }
                delay = 1700L
            } else {
                delay = 0L
            }

            // The flight lasts 500ms and speeds up as it goes; only the Y animator carries the
            // arrival listener, because both share the same timing.
            animList += ValueAnimator.ofFloat(startX, endX).apply {
                interpolator = AccelerateInterpolator()
                duration = 500L
                startDelay = delay
                addUpdateListener { ivRedPocketBig?.translationX = it.animatedValue as Float }
            }
            animList += ValueAnimator.ofFloat(startY, endY).apply {
                interpolator = AccelerateInterpolator()
                duration = 500L
                startDelay = delay
                addUpdateListener { ivRedPocketBig?.translationY = it.animatedValue as Float }
                // On arrival the pocket hides and the Lottie view plays assets from a decoded
                // folder and file name.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        flAni.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                        ivRedPocketBig?.visibility = INVISIBLE
                        lottieView?.visibility = VISIBLE
                        lottieView?.setImageAssetsFolder(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        lottieView?.setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        lottieView?.playAnimation()
                        aniSetD?.cancel()
                        aniSetD = AnimatorSet().apply {
                            playTogether(
                                ValueAnimator.ofFloat(0f, 1f).apply {
                                    interpolator = LinearInterpolator()
                                    duration = 300L
                                    addUpdateListener {
                                        ivLight?.scaleX = it.animatedValue as Float
                                        ivLight?.scaleY = it.animatedValue as Float
                                    }
                                    addListener(object : AnimatorListenerAdapter() {
                                        // Runs when the light reaches full size, 1100ms after
                                        // arrival, while the rotation keeps going.
                                        override fun onAnimationEnd(animation: Animator) {
                                            // the red pocket flies back once the dialog is left
                                            val flyBack: () -> Unit = {
                                                aniSetD?.cancel()
                                                ivLight?.visibility = INVISIBLE
                                                lottieView?.visibility = INVISIBLE
                                                val packet = ivRedPocketBig
                                                if (packet == null) {
                                                    // Without a pocket view, onEnd runs at once;
                                                    // otherwise it runs after the 500ms return and the
                                                    // pocket's removal.
                                                    onEnd()
                                                } else {
                                                    packet.translationX = endX
                                                    packet.translationY = endY
                                                    packet.visibility = VISIBLE
                                                    packet.animate()
                                                        .translationX(startX)
                                                        .translationY(startY)
                                                        .setDuration(500L)
                                                        .withEndAction {
                                                            flAni.removeView(packet)
                                                            onEnd()
                                                        }
                                                        .start()
                                                }
                                            }
                                            showDialog(endPosition, flyBack, flyBack)
                                        }
                                    })
                                },
                                ValueAnimator.ofFloat(0f, 360f).apply {
                                    interpolator = LinearInterpolator()
                                    // repeatCount -1 repeats without end, at one turn per 10
                                    // seconds, so aniSetD never finishes by itself; only cancel,
                                    // as in flyBack or destroyState, stops it.
                                    repeatCount = -1
                                    duration = 10000L
                                    addUpdateListener { ivLight?.rotation = it.animatedValue as Float }
                                }
                            )
                            startDelay = 800L
                            start()
                        }
                    }
                })
            }

            // Every animator in the list starts together, each after its own startDelay.
            val set = AnimatorSet()
            set.playTogether(animList)
            set.start()
            aniSetB = set
            ivRedPocketBig = redPocket

            // The light starts at scale 0 and stays invisible until aniSetD grows it. It is added
            // after the pocket, so FrameLayout draws it above the pocket.
            val light = ImageView(context)
            light.scaleX = 0f
            light.scaleY = 0f
            light.scaleType = ImageView.ScaleType.FIT_XY
            light.setImageResource(com.syvetor.drama.R.drawable.gz_drama_radar_red_packets_big_dialog_light)
            flAni.addView(light, FrameLayout.LayoutParams(maxBigSize, maxBigSize).apply {
                gravity = Gravity.CENTER
            })
            ivLight = light

            // Added last, so it draws on top of everything in flAni; it stays INVISIBLE until the
            // flight ends.
            val lottie = LottieAnimationView(context)
            flAni.addView(lottie, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            lottie.visibility = INVISIBLE
            lottieView = lottie
        }
    }

    /**
     * Does nothing without redpackBean. Otherwise it asks the owner for the balance text and
     * refreshes the "current/max" label.
     */
    @SuppressLint("")
    private fun showBalanceNum(detail: RadarRedpackBean.Detail) {
        val bean = redpackBean
        if (bean != null) {
            onFanliClickCallback?.invoke { balance ->
                if (balance != null) {
                    tvBalanceNum.text = balance
                }
            }
            tvCircle.text = "${currentCount}/${maxCount}"
        }
    }

    /**
     * onTipClick and onTipPause are a pair: resume with DramaPlayEvent(1), pause with
     * DramaPlayEvent(0).
     */
    private fun onTipClick() {
        cirqueView.resume()
        EventBus.getDefault().post(DramaPlayEvent(1))
    }

    private fun onTipPause() {
        cirqueView.pause()
        EventBus.getDefault().post(DramaPlayEvent(0))
    }

    /**
     * Does nothing without cirqueCallback. A null result fires "noAd" and resumes the ring. A
     * result sets the award, invokes closeCallback, pauses the ring and shows fanliDialog; both of
     * its buttons resume the ring before firing "giveUp" or "closeAll".
     */
    private fun startWatchVideo() {
        val callback = cirqueCallback
        if (callback != null) {
            callback(currentCount) { result ->
                hook("result")
                if (result == null) {
                    hook("noAd")
                    onTipClick()
                } else {
                    fanliDialog.setAwardNumber(result)
                    fanliDialog.setCloseRunnable {
                        onTipClick()
                        hook("giveUp")
                    }
                    fanliDialog.setGoRunnable {
                        onTipClick()
                        hook("closeAll")
                    }
                    closeCallback?.invoke()
                    onTipPause()
                    fanliDialog.show()
                }
            }
        }
    }

    /**
     * Needs redpackBean for its ad position. On completion it fires "success" and "completeAll",
     * then calls onFinish.
     */
    private fun startWatchBigVideo(cache: ValidCache, isBig: Boolean, onFinish: () -> Unit) {
        val bean = redpackBean
        if (bean != null) {
            RadarRedPacketsCenter.INSTANCE.startWatchBigVideo(
                ActivityUtils.getTopActivity(),
                cache,
                bean.adPosition,
                currentCount
            ) {
                hook("success")
                hook("completeAll")
                onFinish()
            }
        }
    }

    /**
     * A ready cache takes priority: the view shows it at full opacity and returns. Otherwise a
     * count of 0 fires only "tap". A positive count asks the owner for a FanliResult. A result
     * with a rebate sends amount × 1000 to dealShowFanli and then starts the video, for example
     * 0.35 becomes about 350. Anything else just resumes the ring.
     */
    private fun clickFanliView() {
        val center = RadarRedPacketsCenter.INSTANCE
        if (center.isCacheReady()) {
            alpha = 1f
            RadarRedPacketsCenter.INSTANCE.showCache(true)
            return
        }
        if (currentCount == 0) hook("tap")
        if (currentCount > 0) {
            alpha = 1f
            onFanliCallback?.invoke { result ->
                if (result != null && result.order.rebate != null) {
                    DataCenter.getInstance().dealShowFanli(NumberUtils.multiplyDoubles(result.order.amount, 1_000.0).toString()) {
                        startWatchVideo()
                    }
                } else {
                    onTipClick()
                }
            }
        }
    }

}
