/*
 * Shows a red-envelope progress counter over drama playback and animates the balance rewards it
 * pays out. start() reads a ProgressRedpackBean, fills totalCount and currentCount, and gives the
 * cirque view two callbacks: one advances the count and shows a per-step reward, the other
 * switches to the full-count tip. A tap goes to clickDoubleView, which opens the double-it dialog
 * when the count is full and otherwise briefly shows a tip with the remaining count. Reward
 * amounts are shown by showAddBalance, which runs several timed animators plus flyRedPocket
 * flights. resetView cancels that work and drops the host callbacks.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.ProgressRedpackBean
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewRectUtil
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.MainThreadRunner

/**
 * Starts invisible; only start() with a status of 0 and a non-null progress makes it visible.
 */
class DoubleItRedEnvelopeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Each lazy lookup resolves on first access and throws if the id is missing from the inflated
     * layout, so none may be read before the inflate call in init.
     */
    private val doubleItRedEnvelopeCirqueView: DoubleItRedEnvelopeCirqueView by lazy { findViewById<DoubleItRedEnvelopeCirqueView>(R.id.double_it_red_envelope_cirque_view)!! }
    private val tvCircle: TextView by lazy { findViewById<TextView>(R.id.tv_circle)!! }
    private val tvNoFullTip: TextView by lazy { findViewById<TextView>(R.id.tv_no_full_tip)!! }
    private val tvBalanceNum: TextView by lazy { findViewById<TextView>(R.id.tv_balance_num)!! }
    private val tvBalanceAdd: TextView by lazy { findViewById<TextView>(R.id.tv_balance_add)!! }
    private val llBalanceNum: View by lazy { findViewById<View>(R.id.ll_balance_num)!! }
    private val llBalanceAddTip: View by lazy { findViewById<View>(R.id.ll_balance_add_tip)!! }
    private val flAni: ViewGroup by lazy { findViewById<ViewGroup>(R.id.fl_ani)!! }
    private val ivBalanceNum: View by lazy { findViewById<View>(R.id.iv_balance_num)!! }
    private val ivRedPocket: View by lazy { findViewById<View>(R.id.iv_red_pocket)!! }
    private val tvNoFullTipArrow: View by lazy { findViewById<View>(R.id.tv_no_full_tip_arrow)!! }
    private val ivFullTip: View by lazy { findViewById<View>(R.id.iv_full_tip)!! }
    private val ivFullTipBg: View by lazy { findViewById<View>(R.id.iv_full_tip_bg)!! }
    private val tvFullTip: View by lazy { findViewById<View>(R.id.tv_full_tip)!! }
    /**
     * Holds the pending hide of the not-full tip; it is cleared on every tap and in resetView, so
     * only the latest hide runs.
     */
    private val noFullTipHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val llBalanceNumHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val doubleItRedEnvelopeViewDialog: DoubleItRedEnvelopeViewDialog by lazy {
        DoubleItRedEnvelopeViewDialog(context)
    }
    private val doubleItSuccessRedEnvelopeViewDialog: DoubleItSuccessRedEnvelopeViewDialog by lazy {
        DoubleItSuccessRedEnvelopeViewDialog(context)
    }

    private var onProgressUpdated: ((ProgressRedpackBean?) -> Unit)? = null

    /**
     * The host receives a callback and must invoke it with the added amount, or with null to show
     * nothing; see startWatchVideo.
     */
    private var onSuccessRequest: (((String?) -> Unit) -> Unit)? = null
    private var onCloseCallback: (() -> Unit)? = null

    private var onTapListener: ((ProgressRedpackBean?) -> Unit)? = null
    private var onGiveUpListener: ((ProgressRedpackBean?) -> Unit)? = null
    private var onWatchVideoListener: ((ProgressRedpackBean?) -> Unit)? = null
    private var onCompleted: (() -> Unit)? = null

    private var onFullCallback: (() -> Unit)? = null

    private var onAddBalanceListener: ((String?) -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    /**
     * Set by start() and passed unchanged to the dialogs and listeners; may be null.
     */
    private var redEnvelope: ProgressRedpackBean? = null

    /**
     * Mirror the bean's progress; currentCount is advanced by the cirque callbacks, and whether it
     * equals totalCount decides which branch a tap takes.
     */
    private var totalCount: Int = 0
    private var currentCount: Int = 0

    /**
     * Kept so the next showAddBalance or resetView can cancel a running set before a new one
     * starts; otherwise two sets would write the same alpha or translation at once.
     */
    private var balanceAnimator: AnimatorSet? = null
    private var tipAnimator: AnimatorSet? = null

    /**
     * Views whose ViewPropertyAnimator resetView cancels; a set, so adding the same view on each
     * tap stores it only once.
     */
    private val animatingViews: LinkedHashSet<View> = LinkedHashSet()
    /**
     * Converted to pixels once at construction; the added-amount tip starts this far below its
     * layout position and slides up to it.
     */
    private val translateDistance: Float = DimenUtils.dimenToPx(R.dimen.gz_dp_64)

    init {
        // Must run before any lazy view field is read, including the listener setup below.
        inflate(getContext(), R.layout.gz_drama_view_doubleit_red_envelope, this)
        visibility = View.INVISIBLE
        ivFullTip.setOnClickListener {
            clickDoubleView()
        }

        doubleItRedEnvelopeCirqueView.setOnClickListener {
            clickDoubleView()
        }
    }

    private fun clickDoubleView() {
        // Full count: wire the dialog's buttons to this envelope and open it.
        if (currentCount == totalCount) {
            alpha = 1f
            doubleItRedEnvelopeViewDialog.setProgressRedpackBean(redEnvelope)
            // DramaPlayEvent(0) is posted when the dialog opens; the close and give-up paths post
            // DramaPlayEvent(1).
            EventBus.getDefault().post(DramaPlayEvent(0))
            doubleItRedEnvelopeViewDialog.setCloseRunnable {
                EventBus.getDefault().post(DramaPlayEvent(1))
                onWatchVideoListener?.invoke(redEnvelope)
            }
            // The dialog passes the window rect of its pocket image, which becomes the start point
            // of the fly animation in showAddBalance.
            doubleItRedEnvelopeViewDialog.setGiveUpRunnable { ivRedPocketPosition: IntArray? ->
                EventBus.getDefault().post(DramaPlayEvent(1))
                onGiveUpListener?.invoke(redEnvelope)
                redEnvelope?.run {
                    // Nothing is shown when the fetch yields null; otherwise the displayed total
                    // comes from addToDecimal of the fetched balance and the added amount.
                    DataCenter.getInstance()
                        .fetchUrl(dramaId, -1, 0) { addBalance ->
                            if (addBalance != null) {
                                DataCenter.getInstance().getBalanceInfo { balanceInfo ->
                                    showAddBalance(
                                        NumberUtils.addToDecimal(balanceInfo.balance.toString(), addBalance.toString()).toString(),
                                        addBalance,
                                        ivRedPocketPosition,
                                        1f
                                    )
                                }
                            }
                        }
                }
            }
            doubleItRedEnvelopeViewDialog.setWatchVideoRunnable {
                onTapListener?.invoke(redEnvelope)
                startWatchVideo()
            }
            // Runs before show(), so the host sees the envelope while the dialog is opening.
            onProgressUpdated?.invoke(redEnvelope)
            doubleItRedEnvelopeViewDialog.show()
        } else {
            // Not full: fade in the remaining-count tip and its arrow for 300 ms, then hide them 3
            // s later.
            alpha = 1f
            // Repeated taps restart the 3 s window instead of stacking several pending hides.
            noFullTipHandler.removeCallbacksAndMessages(null)
            animatingViews.add(tvNoFullTip)
            // Stops a half-finished fade so resetting alpha to 0 below is not overwritten by it.
            tvNoFullTip.animate().cancel()
            tvNoFullTip.alpha = 0f
            tvNoFullTip.visibility = View.VISIBLE
            tvNoFullTip.animate().setDuration(300).alpha(1f).start()
            animatingViews.add(tvNoFullTipArrow)
            tvNoFullTipArrow.animate().cancel()
            tvNoFullTipArrow.alpha = 0f
            tvNoFullTipArrow.visibility = View.VISIBLE
            tvNoFullTipArrow.animate().setDuration(300).alpha(1f).start()
            noFullTipHandler.postDelayed({
                tvNoFullTip.animate().setDuration(300).alpha(0f).start()
                tvNoFullTipArrow.animate().setDuration(300).alpha(0f).start()
                // After the hide the whole view is dimmed back to 0.6.
                alpha = 0.6f
            }, 3000)
        }
    }

    private fun startWatchVideo() {
        // The host performs the request and calls back with the added amount; null ends the flow
        // with no dialog.
        onSuccessRequest?.invoke { addBalance ->
            if (addBalance != null) {
                // Shared by the close and go buttons so both post the event, animate the new
                // balance from the dialog's pocket position and invoke onFullCallback.
                fun doubleItSuccessRedEnvelopeViewDone(ivRedPocketPosition: IntArray?) {
                    EventBus.getDefault().post(DramaPlayEvent(1))
                    DataCenter.getInstance().getBalanceInfo { balanceInfo ->
                        showAddBalance(
                            NumberUtils.addToDecimal(balanceInfo.balance.toString(), addBalance).toString(),
                            addBalance,
                            ivRedPocketPosition,
                            1f
                        )
                    }
                    onFullCallback?.invoke()
                }
                doubleItSuccessRedEnvelopeViewDialog.setProgressRedpackBean(redEnvelope)
                doubleItSuccessRedEnvelopeViewDialog.setCloseRunnable { ivRedPocketPosition: IntArray? ->
                    doubleItSuccessRedEnvelopeViewDone(ivRedPocketPosition)
                }
                doubleItSuccessRedEnvelopeViewDialog.setGoRunnable { ivRedPocketPosition: IntArray? ->
                    doubleItSuccessRedEnvelopeViewDone(ivRedPocketPosition)
                }
                // onCompleted runs before the success dialog is shown.
                onCompleted?.invoke()
                doubleItSuccessRedEnvelopeViewDialog.show()
            }
        }
    }

    @SuppressLint("")
    private fun showBalanceNum(progress: ProgressRedpackBean.Progress?) {
        if (progress != null) {
            // The per-step reward is shown only while the count is below total; at full this part
            // is skipped.
            if (currentCount < totalCount) {
                DataCenter.getInstance().getBalanceInfo { balanceInfo ->
                    alpha = 0.6f
                    DataCenter.getInstance()
                        .dealShowBalance(progress.amounts[currentCount - 1].toString()) { addBalance ->
                            showAddBalance(
                                balanceInfo.balance.toString(),
                                addBalance,
                                ViewRectUtil.getViewRectInWindow(ivRedPocket),
                                8f
                            )
                        }
                }
            }
            // Runs even at full count; the fetched sum is handed to onAddBalanceListener.
            redEnvelope?.run {
                DataCenter.getInstance()
                    .fetchUrl(dramaId, currentCount, 0) { sum ->
                        onAddBalanceListener?.invoke(sum)
                    }
            }
        }
        tvCircle.text = "${currentCount}/${totalCount}"
        // The remaining count sits between the two decoded pieces; with total 5 and current 3 it
        // is 2.
        tvNoFullTip.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (totalCount - currentCount) +
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    fun setOnTapListener(onTapListener: ((ProgressRedpackBean?) -> Unit)?) {
        this.onTapListener = onTapListener
    }

    fun getOnDismissListener(): (() -> Unit)? {
        return onDismissListener
    }

    fun setOnCloseCallback(onCloseCallback: (() -> Unit)?) {
        this.onCloseCallback = onCloseCallback
    }

    fun getOnCloseCallback(): (() -> Unit)? {
        return onCloseCallback
    }

    fun getOnProgressUpdated(): ((ProgressRedpackBean?) -> Unit)? {
        return onProgressUpdated
    }

    fun setOnFullCallback(onFullCallback: (() -> Unit)?) {
        this.onFullCallback = onFullCallback
    }

    fun test() {
        visibility = View.VISIBLE
        doubleItRedEnvelopeCirqueView.startAnimation(
            3, 1000, { tvCircle.visibility = View.VISIBLE }, {}
        )
    }

    fun getOnFullCallback(): (() -> Unit)? {
        return onFullCallback
    }

    fun setOnGiveUpListener(onGiveUpListener: ((ProgressRedpackBean?) -> Unit)?) {
        this.onGiveUpListener = onGiveUpListener
    }

    /**
     * The listener receives the sum returned by fetchUrl in showBalanceNum.
     */
    fun setOnAddBalance(onAddBalanceListener: ((String?) -> Unit)?) {
        this.onAddBalanceListener = onAddBalanceListener
    }

    /**
     * sum is the final balance text, tip the added amount, startPos a window rect [x, y, width,
     * height] the pockets fly from (null skips the flights), tension the overshoot of their
     * horizontal motion.
     */
    fun showAddBalance(sum: String, tip: String, startPos: IntArray?, tension: Float) {
        tvBalanceNum.text = sum
        tvBalanceAdd.text = "+$tip"

        animatingViews.add(llBalanceNum)
        // A running balance-label fade is cancelled so its listeners stop writing
        // llBalanceNum.alpha.
        tipAnimator?.cancel()
        llBalanceNum.alpha = 0f
        llBalanceNum.visibility = View.VISIBLE
        // Fades the balance label in over 150 ms, holds it, and fades it out from 1150 ms, so it
        // is gone 1300 ms after the call.
        AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 150L
                    addUpdateListener { animator ->
                        val value = animator.animatedValue as Float
                        llBalanceNum.alpha = value
                    }
                },

                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    startDelay = 1150L
                    duration = 150L
                    addUpdateListener { animator ->
                        val value = animator.animatedValue as Float
                        llBalanceNum.alpha = value
                    }
                }
            )
            tipAnimator = this
            start()
        }

        balanceAnimator?.cancel()
        llBalanceAddTip.alpha = 0f
        llBalanceAddTip.visibility = View.VISIBLE

        // The tip starts translateDistance below its place and fades in, slides up and fades out
        // in sequence.
        llBalanceAddTip.translationY = translateDistance
        AnimatorSet().apply {
            playSequentially(
                *arrayOf(
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = 100L
                        addUpdateListener { animator ->
                            val value = animator.animatedValue as Float
                            llBalanceAddTip.alpha = value
                        }
                    },

                    ValueAnimator.ofFloat(translateDistance, 0f).apply {
                        interpolator = LinearInterpolator()
                        duration = 1000L
                        addUpdateListener { animator ->
                            val value = animator.animatedValue as Float
                            llBalanceAddTip.translationY = value
                        }
                    },

                    ValueAnimator.ofFloat(1f, 0f).apply {
                        interpolator = LinearInterpolator()
                        duration = 100L
                        addUpdateListener { animator ->
                            val value = animator.animatedValue as Float
                            llBalanceAddTip.alpha = value
                        }
                    },
                )
            )
            // With the 400 ms delay the tip sequence runs 100 + 1000 + 100 ms and ends 1600 ms
            // after the call.
            startDelay = 400L
            balanceAnimator = this
            start()
        }

        // Pockets fly only when both rects are known.
        val endPos: IntArray? = ViewRectUtil.getViewRectInWindow(ivBalanceNum)
        // Removes pockets left over from an earlier call before adding new ones.
        flAni.removeAllViews()
        if (startPos != null && endPos != null) {
            // Three pockets start 0, 100 and 200 ms apart, each flying for 500 ms.
            flyRedPocket(startPos, endPos, tension, 0)
            flyRedPocket(startPos, endPos, tension, 100)
            flyRedPocket(startPos, endPos, tension, 200)
            AnimatorSet().apply {
                playTogether(
                    ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                        interpolator = LinearInterpolator()
                        repeatCount = 1
                        duration = 100L
                        addUpdateListener { animator ->
                            val scale = animator.animatedValue as Float
                            ivBalanceNum.scaleX = scale
                            ivBalanceNum.scaleY = scale
                        }
                    },

                    ValueAnimator.ofFloat(0f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = 200L
                        addListener(object : AnimatorListenerAdapter() {
                            // The end writes the exact sum, so the label never stays on an
                            // intermediate count.
                            override fun onAnimationEnd(animation: Animator) {
                                tvBalanceNum.text = sum
                            }
                        })
                        addUpdateListener { animator ->
                            var result = NumberUtils.formatSum(
                                sum,
                                NumberUtils.multiplyToDecimal(tip, animator.animatedValue.toString()).toString()
                            )
                            // Keep the counting text as long as the final balance text
                            val missing = sum.length - result.length
                            // Pads or trims to sum's length: with sum "12.50" a counted "12.3"
                            // gets one "0" to "12.30", while a longer result is cut to 5
                            // characters.
                            if (missing > 0) {
                                for (i in 0 until missing) {
                                    result += "0"
                                }
                            } else {
                                result = result.substring(0, sum.length)
                            }
                            tvBalanceNum.text = result
                        }
                    }
                )
                startDelay = 500L
                start()
            }
        }
    }

    /**
     * Adds one pocket image sized to the start rect and moves it to the end rect while shrinking
     * it to nothing.
     */
    private fun flyRedPocket(startPos: IntArray, endPos: IntArray, tension: Float, delay: Long) {
        val redPocket = ImageView(context)
        redPocket.scaleType = ImageView.ScaleType.FIT_XY
        redPocket.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        flAni.addView(redPocket, FrameLayout.LayoutParams(startPos[2], startPos[3]))
        val startY = startPos[1].toFloat()
        // Centers the start-sized image over the end view: with a start height of 100, an end
        // height of 40 and an end y of 300, endY is 270, so the image center lands at 320, the end
        // view's center.
        val endY = endPos[1] - (startPos[3] - endPos[3]) / 2f
        val startX = startPos[0].toFloat()
        val endX = endPos[0] - (startPos[2] - endPos[2]) / 2f
        val set = AnimatorSet()
        redPocket.translationY = startY
        redPocket.translationX = startX
        set.playTogether(
            ValueAnimator.ofFloat(startY, endY).apply {
                interpolator = LinearInterpolator()
                duration = 500L
                addUpdateListener { animator ->
                    redPocket.translationY = animator.animatedValue as Float
                }
            },

            ValueAnimator.ofFloat(startX, endX).apply {
                // Only the horizontal motion overshoots, so the pocket swings sideways past the
                // target before settling while it drops in a straight line.
                interpolator = OvershootInterpolator(tension)
                duration = 500L
                addUpdateListener { animator ->
                    redPocket.translationX = animator.animatedValue as Float
                }
            },

            ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 500L
                addUpdateListener { animator ->
                    val scale = animator.animatedValue as Float
                    redPocket.scaleX = scale
                    redPocket.scaleY = scale
                }
            }
        )
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        })
        set.startDelay = delay
        set.start()
    }

    fun setOnWatchVideo(onWatchVideoListener: ((ProgressRedpackBean?) -> Unit)?) {
        this.onWatchVideoListener = onWatchVideoListener
    }

    fun getOnCompleted(): (() -> Unit)? {
        return onCompleted
    }

    fun getOnTapListener(): ((ProgressRedpackBean?) -> Unit)? {
        return onTapListener
    }

    fun resetCirque() {
        doubleItRedEnvelopeCirqueView.resume()
    }

    fun setOnSuccessRequest(onSuccessRequest: (((String?) -> Unit) -> Unit)?) {
        this.onSuccessRequest = onSuccessRequest
    }

    fun getOnGiveUp(): ((ProgressRedpackBean?) -> Unit)? {
        return onGiveUpListener
    }

    fun getOnWatchVideo(): ((ProgressRedpackBean?) -> Unit)? {
        return onWatchVideoListener
    }

    fun setOnProgressUpdated(onProgressUpdated: ((ProgressRedpackBean?) -> Unit)?) {
        this.onProgressUpdated = onProgressUpdated
    }

    fun getOnSuccessRequest(): (((String?) -> Unit) -> Unit)? {
        return onSuccessRequest
    }

    fun setOnCompleted(onCompleted: (() -> Unit)?) {
        this.onCompleted = onCompleted
    }

    fun getOnAddBalance(): ((String?) -> Unit)? {
        return onAddBalanceListener
    }

    fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
        this.onDismissListener = onDismissListener
    }

    fun resetView() {
        // Cancels the tip fades, both animator sets, the flying pockets, the cirque animation and
        // pending tip posts, then drops the host callbacks, which must be set again before reuse.
        animatingViews.forEach { it.animate()?.cancel() }
        animatingViews.clear()
        tipAnimator?.cancel()
        balanceAnimator?.cancel()
        flAni.removeAllViews()
        doubleItRedEnvelopeCirqueView.cancel()
        noFullTipHandler.removeCallbacksAndMessages(null)
        llBalanceNumHandler.removeCallbacksAndMessages(null)
        onProgressUpdated = null
        onWatchVideoListener = null
        onGiveUpListener = null
        onTapListener = null
        onCompleted = null
        onCloseCallback = null
        onDismissListener = null
        onFullCallback = null
        onAddBalanceListener = null
    }

    fun startCirque() {
        doubleItRedEnvelopeCirqueView.pause()
    }

    @SuppressLint("")
    fun setRedEnvelope(info: ProgressRedpackBean?) = start(info)

    /**
     * Makes the pocket and cirque visible first; the whole view only appears if the checks below
     * pass.
     */
    fun start(info: ProgressRedpackBean?) {
        redEnvelope = info
        ivRedPocket.visibility = View.VISIBLE
        doubleItRedEnvelopeCirqueView.visibility = View.VISIBLE
        // A null envelope also returns here, since null != 0.
        if (redEnvelope?.status != 0) {
            return
        }
        val prog = redEnvelope?.progress ?: return
        visibility = View.VISIBLE
        totalCount = prog.total
        currentCount = prog.current
        tvCircle.text = "${currentCount}/${totalCount}"
        tvNoFullTip.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (totalCount - currentCount) +
            StringDecoder.decode(byteArrayOf(), byteArrayOf())

        tvCircle.visibility = View.VISIBLE
        ivFullTip.alpha = 0f
        ivFullTipBg.alpha = 0f
        tvFullTip.alpha = 0f
        ivFullTip.visibility = View.INVISIBLE
        ivFullTipBg.visibility = View.INVISIBLE
        tvFullTip.visibility = View.INVISIBLE
        // The cirque receives totalCount - currentCount - 1: with total 5 and current 2 that is 2.
        doubleItRedEnvelopeCirqueView.startAnimation(
            prog.duration, totalCount - currentCount - 1,
            {
                currentCount++
                showBalanceNum(prog)
                tvCircle.visibility = View.VISIBLE
            },
            {
                // If the steps stopped short of total, jump to total so the label reads
                // total/total; at full showBalanceNum skips the per-step reward.
                if (currentCount != totalCount) {
                    currentCount = totalCount
                    showBalanceNum(prog)
                }
                alpha = 1f
                // The view is shown at full opacity, then dimmed back to 0.6 after 15 s.
                MainThreadRunner.runDelayed({ alpha = 0.6f }, 15000L)
                tvCircle.visibility = View.INVISIBLE
                tvNoFullTip.visibility = View.INVISIBLE
                ivFullTip.alpha = 0f
                ivFullTipBg.alpha = 0f
                tvFullTip.alpha = 0f
                ivFullTip.visibility = View.VISIBLE
                ivFullTipBg.visibility = View.VISIBLE
                tvFullTip.visibility = View.VISIBLE
                // Only ivFullTip is registered here, so resetView cancels its fade but not those
                // of the other two views.
                animatingViews.add(ivFullTip)
                ivFullTip.animate().setDuration(300).alpha(1f).start()
                tvFullTip.animate().setDuration(300).alpha(1f).start()
                ivFullTipBg.animate().setDuration(300).alpha(1f).start()
            })
    }
}
