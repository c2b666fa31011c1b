/*
 * Shows a non-cancelable reward dialog that lays out either a balance panel (ticketImage plus
 * redPocketImage) or a single-ticket panel (ticketImage2), with an optional three-second auto
 * close. The choice depends on rewardConfig and the remaining balance. init binds views and wires
 * the close and go buttons, and onStart fills in the title and texts and picks the visible panel
 * once the balance callback runs. playFlyAnimation and callDismiss both read which group is
 * visible and capture window rectangles of the moving images into ticketRect and redPocketRect. On
 * dismissal, callDismiss passes those rectangles to whichever callback the exit path stored in
 * resultCallback.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import unnamed.FragmentCallback

class SuccessMovieTicketDramaDialog2(activity: Activity):
    BaseRedPocketDialog(activity) {

    /**
     * Window rectangle [x, y, width, height] of redPocketImage, or null when it has no size. It is
     * set only while the balance group is visible and otherwise keeps its earlier value.
     */
    private var redPocketRect: IntArray ?= null
    /**
     * Window rectangle of the moving ticket image, or null when the chosen view has no size.
     */
    private var ticketRect: IntArray ?= null
    private var redPocketImage: ImageView ?= null
    private var ticketImage: ImageView ?= null
    private var autoCloseText: TextView ?= null
    /**
     * Holds the countdown subscription so a restart or callDismiss can stop it.
     */
    private var timerDisposable: Disposable ?= null
    /**
     * Chosen by the exit path: showCallback for close or timeout, dismissCallback for the go
     * button. It is invoked with (redPocketRect, ticketRect) in callDismiss, and stays null if the
     * dialog closes any other way, so then no callback runs.
     */
    private var resultCallback: FragmentCallback<in IntArray?, in IntArray?,Unit> ?= null
    /**
     * Resolved lazily on first access; its visibility serves as the flag for the balance layout
     * that onStart picks.
     */
    private val expBalanceGroup: Group? by lazy { findViewById<Group>(R.id.g_exp_balance)  }
    /**
     * Its visibility flags the single-ticket layout set up in onStart.
     */
    private val expGroup: Group ?by lazy {  findViewById<Group>(R.id.g_exp)}
    private var containerLayout: ViewGroup? = null
    private var successOverTitleImage: ImageView? = null
    private var titleImage: ImageView? = null
    private var ticketImage2: ImageView? = null

    private var balanceDescText: TextView? = null

    private var balanceUnitText: TextView? = null

    private var balanceNumText: TextView? = null
    private var expUnit2Text: TextView? = null
    private var ticketTitleText: TextView? = null
    private var expUnitText: TextView? = null
    private var expNumText: TextView? = null

    private var expNum2Text: TextView? = null
    private var aniContainer: ViewGroup? = null
    private var balanceView: DramaBalanceView? = null
    private var goButton: TextView? = null

    /**
     * Captures the current rectangles before handing them to balanceView, so the animation starts
     * from where the images are drawn. The animation runs only for a successful reward when the
     * animation container exists.
     */
    override fun playFlyAnimation() {
        super.playFlyAnimation()
        var isExpandBalance = expBalanceGroup?.visibility == View.VISIBLE
        if (isExpandBalance) {
            ticketImage?.let {
                ticketRect = getViewRect(it)
            }
            redPocketImage?.let {
                redPocketRect = getViewRect(it)
            }
        }
        // This check also passes when the balance group is visible, so the ticketImage rectangle
        // taken above is replaced by ticketImage2's. A zero-sized ticketImage2 makes ticketRect
        // null.
        var isExpand = expGroup?.visibility == View.VISIBLE
        if (isExpandBalance || isExpand) {
            ticketImage2?.let {
                ticketRect = getViewRect(it)
            }
        }

        var rewardConfig = rewardConfig
        if (rewardConfig != null && rewardConfig.isSuccess) {
            // 展开动画
            if (aniContainer != null) {
                // show takes the ticket rectangle before the red pocket one, the reverse of the
                // order resultCallback receives.
                balanceView?.show(aniContainer!!,ticketRect , redPocketRect,rewardConfig)
            }
        }
    }

    @SuppressLint("")
    private fun startCountdown() {
        // Disposing first keeps a second call from running two timers. interval emits 0 at once
        // and then one tick per second, so the label reads 3, 2, 1, 0. At tick 3, about three
        // seconds in, the timer stops and the dialog closes through dismissWithResult.
        timerDisposable?.dispose()
        timerDisposable = Observable.interval(0,1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { time ->
                autoCloseText?.text = "${3 - time}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
                if (time >= 3) {
                    timerDisposable?.dispose()
                    dismissWithResult()
                }
            }
    }

    /**
     * Returns [x, y, width, height] in window coordinates; for example, an 80x60 view at (40, 120)
     * gives [40, 120, 80, 60]. A view not yet measured or with zero size yields null, so callers
     * must accept null rectangles.
     */
    private fun getViewRect(view: View): IntArray? {
        var location = IntArray(2)
        if (view.width <=0 || view.height <= 0 ) {
            return null
        }
        view.getLocationInWindow(location)
        return intArrayOf(location[0],location[1],view.width,view.height)
    }

    /**
     * Close and timeout both route here, so showCallback receives the rectangles.
     */
    private fun dismissWithResult() {
        resultCallback =  showCallback
        dismiss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_success_movie_ticket_drama_dialog2
    }

    /**
     * Back presses and outside touches can't close the dialog. It closes only through the go
     * button, the close button or the countdown, and each of these sets resultCallback first.
     */
    override fun init() {
        super.init()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        containerLayout = findViewById(R.id.container)
        successOverTitleImage = findViewById(R.id.iv_success_over_title)
        titleImage = findViewById(R.id.iv_title)

        ticketImage = findViewById(R.id.iv_move_tickect)
        ticketImage2 = findViewById(R.id.iv_move_tickect2)
        redPocketImage = findViewById(R.id.iv_red_pocket)

        expNumText = findViewById(R.id.tv_exp_num)
        expUnitText = findViewById(R.id.tv_exp_unit)
        expUnit2Text = findViewById(R.id.tv_exp_unit2)
        expNum2Text = findViewById(R.id.tv_exp_num2)

        balanceNumText = findViewById(R.id.tv_balance_num)
        balanceUnitText = findViewById(R.id.tv_balance_unit)
        ticketTitleText = findViewById(R.id.tv_tickect_title)
        balanceDescText = findViewById(R.id.tv_balance_desc)

        autoCloseText = findViewById(R.id.auto_close_time_tv)
        balanceView = findViewById(R.id.drama_balance_view)
        balanceView?.setExpanded(false)
        aniContainer = findViewById(R.id.fl_ani)
        goButton = findViewById(R.id.iv_go)
        // The go button picks dismissCallback instead of showCallback; like close, it hides
        // balanceView before dismissing.
        goButton?.setOnClickListener {
            resultCallback =  dismissCallback
            balanceView?.visibility = View.INVISIBLE
            dismiss()
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            balanceView?.visibility = View.INVISIBLE
            dismissWithResult()
        }
        ticketImage2?.setImageResource(R.drawable.hh_drama_detail_exp)
        redPocketImage?.setImageResource(R.drawable.hh_drama_detail_exp)
        ticketImage?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
    }

    /**
     * Stops the timer so it can't call dismissWithResult again. It then recaptures the rectangles
     * the same way playFlyAnimation does, since visibility may have changed since. If neither
     * group is visible, the earlier values, possibly null, are passed on.
     */
    override fun callDismiss() {
        timerDisposable?.dispose()

        var isExpandBalance = expBalanceGroup?.visibility == View.VISIBLE
        if (isExpandBalance) {
            ticketImage?.let {
                ticketRect = getViewRect(it)
            }
            redPocketImage?.let {
                redPocketRect = getViewRect(it)
            }
        }
        var isExpand = expGroup?.visibility == View.VISIBLE
        if (isExpandBalance || isExpand) {
            ticketImage2?.let {
                ticketRect = getViewRect(it)
            }
        }
        // Called before super.callDismiss; does nothing when no exit path has set resultCallback.
        resultCallback?.invoke(redPocketRect,ticketRect)
        super.callDismiss()
    }

    @SuppressLint("")
    override fun onStart() {
        // All setup below depends on rewardConfig; if it is null, the layout keeps its defaults
        // and no timer starts.
        super.onStart()
        rewardConfig?.run {
            if (this.showAutoClose) {
                autoCloseText?.let {
                    it.visibility = View.VISIBLE
                    startCountdown()
                }
            } else {
                autoCloseText?.visibility = View.GONE
            }
            // Rewrites the description each time the shared animated value changes. For example,
            // expireTime 30 and a value of 0.5 give 15 after toInt truncation.
            DataCenter.getInstance().observeAnimatedValue {
                balanceDescText?.text =  StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (this.expireTime * it).toInt() + ""
            }

            // Success and the plain case use the same 205x40 title. Only the over state uses the
            // narrower 175x40 title and shows the extra over-title image. requestLayout is needed
            // because layoutParams are edited in place.
            if (this.isSuccess) {
                titleImage?.let {
                    it.layoutParams.width = DimenUtils.toPx(R.dimen.gz_dp_205)
                    it.layoutParams.height = DimenUtils.toPx(R.dimen.gz_dp_40)
                    it.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                    it.requestLayout()
                }
                goButton?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                successOverTitleImage?.visibility = View.INVISIBLE
            } else {
                if (this.isOver) {
                    titleImage?.let {
                        it.layoutParams.width = DimenUtils.toPx(R.dimen.gz_dp_175)
                        it.layoutParams.height = DimenUtils.toPx(R.dimen.gz_dp_40)
                        it.setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                        it.requestLayout()
                    }
                    goButton?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    successOverTitleImage?.visibility = View.VISIBLE
                } else {
                    titleImage?.let {
                        it.layoutParams.width = DimenUtils.toPx(R.dimen.gz_dp_205)
                        it.layoutParams.height = DimenUtils.toPx(R.dimen.gz_dp_40)
                        it.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                        it.requestLayout()
                    }
                    goButton?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    successOverTitleImage?.visibility = View.INVISIBLE
                }
            }

            // The layout is chosen inside the callback. With remainingBalance at or below zero
            // only the single-ticket views show; otherwise only the balance views show. These
            // visibilities decide which rectangles playFlyAnimation and callDismiss capture.
            DataCenter.getInstance().getBalanceInfo { balanceInfo ->

                if (remainingBalance <= 0) {
                    ticketImage?.visibility = View.INVISIBLE
                    redPocketImage?.visibility = View.INVISIBLE

                    balanceNumText?.visibility = View.INVISIBLE
                    balanceUnitText?.visibility = View.INVISIBLE
                    ticketTitleText?.visibility = View.INVISIBLE
                    expBalanceGroup?.visibility = View.INVISIBLE
                    expUnitText?.visibility = View.INVISIBLE
                    expNumText?.visibility = View.INVISIBLE

                    expGroup?.visibility = View.VISIBLE
                    ticketImage2?.visibility = View.VISIBLE
                    expNum2Text?.visibility = View.VISIBLE
                    expUnit2Text?.visibility = View.VISIBLE
                } else {
                    ticketTitleText?.visibility = View.INVISIBLE
                    ticketImage2?.visibility = View.INVISIBLE
                    expGroup?.visibility = View.INVISIBLE
                    expNum2Text?.visibility = View.INVISIBLE
                    expUnit2Text?.visibility = View.INVISIBLE

                    expBalanceGroup?.visibility = View.VISIBLE
                    ticketImage?.visibility = View.VISIBLE
                    redPocketImage?.visibility = View.VISIBLE

                    balanceNumText?.visibility = View.VISIBLE
                    balanceUnitText?.visibility = View.VISIBLE
                    expUnitText?.visibility = View.VISIBLE
                    expNumText?.visibility = View.VISIBLE
                }

                // Texts are set for both layouts whichever one is visible. For example,
                // ticketCount 2 gives "+2" in both expNum2Text and balanceNumText.
                expNum2Text?.text = "+${this.ticketCount}"
                expNumText?.text = "+${this.expCount}"
                expUnitText?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

                balanceNumText?.text = "+${this.ticketCount}"
                balanceUnitText?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
    }
}
