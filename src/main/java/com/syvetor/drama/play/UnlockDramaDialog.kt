/*
 * Shows an episode-unlock dialog whose buttons lead to open, close or membership actions, with an
 * optional countdown that opens it automatically. The caller sets the action runnables and flags,
 * then calls show(dramaItem, episode, style), which stores the style that getLayoutResource reads,
 * shows the dialog and may start the countdown. init wires the buttons and onStart fills the
 * title. Each exit first stores its action in runnable and then dismisses. callDismiss stops the
 * countdown and runs that stored action, so the action must be set before dismiss is called.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 网剧解锁弹窗
 */
class UnlockDramaDialog(var activity: Activity) :
        NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {
    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    var closeRunnable: Runnable? = null
    var gotoMemberRunnable: Runnable? = null
    var openRunnable: Runnable? = null
    fun setCloseRunnable(r: () -> Unit) { closeRunnable = Runnable(r) }
    fun setGotoMemberRunnable(r: () -> Unit) { gotoMemberRunnable = Runnable(r) }
    fun setOpenRunnable(r: () -> Unit) { openRunnable = Runnable(r) }
    var openTimeOutRunnable: Runnable? = null

    /**
     * Read only in init, so it must be set before the first show() to make the back key cancel the
     * dialog.
     */
    var enableBackPressedCancel = false
    var backPressedRunnable: Runnable? = null

    private var countDownSecond: Double = 0.0
    private var openTimberDisposable: Disposable? = null

    private val tvUnlockitle: TextView? by lazy { findViewById(R.id.tv_unlock_title) }
    private val tvTitleContent: TextView? by lazy { findViewById(R.id.tv_title_content) }

    private val timberTv: TextView? by lazy { findViewById(R.id.timber_tv) }

    /**
     * Runs the action chosen by whichever exit happened last. A null value runs nothing.
     */
    override fun callDismiss() {
        super.callDismiss()
        openTimberDisposable?.dispose()
        runnable?.run()
    }

    private var runnable: Runnable? = null

    // 是否弹出红包自动开启后自动开启
    private var isEnableStartOpenTimber: Boolean = false
    fun enableStartOpenTimber(enable: Boolean) {
        this.isEnableStartOpenTimber = enable
    }

    // 开始红包自动开启倒计时
    private fun startOpenTimber() {
        LogUtils.logI(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "$countDownSecond")
        openTimberDisposable =
                Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            LogUtils.logI(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it)
                            // Interval ticks start at 0 one second after subscribing. With
                            // countDownSecond 5.0, the first tick shows 4 and the tick where it is
                            // 4 reaches 0. A fractional value such as 5.5 gives 4.5, which is
                            // truncated to 4.
                            var leftSec = (countDownSecond - 1 - it).toInt()
                            timberTv?.let {
                                it.text = "$leftSec" + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            }
                            // Stopping the timer before dismissing keeps further ticks from
                            // dismissing the dialog again. The timeout action replaces any action
                            // chosen earlier.
                            if (leftSec <= 0) {
                                openTimberDisposable?.dispose()
                                runnable = openTimeOutRunnable
                                dismiss()
                            }
                        }
    }

    override fun getLayoutResource(): Int {
        // Any style other than 2, 3 or 4, including the default 1, uses the base layout.
        return when (style) {
            2 -> R.layout.gz_drama_un_lock_drama_dialog2
            3 -> R.layout.gz_drama_un_lock_drama_dialog3
            4 -> R.layout.gz_drama_un_lock_drama_dialog4
            else -> R.layout.gz_drama_un_lock_drama_dialog
        }
    }

    override fun init() {
        super.init()
        if (enableBackPressedCancel){
            setCancelable(true)
        }else{
            setCancelable(false)
        }
        setCanceledOnTouchOutside(false)

        // Each view lookup is null-safe, so a layout that lacks one of these buttons simply has no
        // handler for it.
        findViewById<View?>(R.id.iv_open)?.setOnClickListener {
            this.runnable = openRunnable
            dismiss()
        }
        findViewById<View?>(R.id.iv_close)?.setOnClickListener {
            this.runnable = closeRunnable
            dismiss()
        }
        // 前往开通会员
        findViewById<View?>(R.id.iv_member)?.setOnClickListener {
            // Clearing runnable without dismissing leaves the dialog open. If it is dismissed
            // later with no other exit chosen, no action runs.
            this.runnable = null
            gotoMemberRunnable?.run()
        }
        // 显示广告点数
        DataCenter.instance.getGlobalAdAwardTicket {
            tvUnlockitle?.text = "$it"
        }
    }

    override fun onBackPressed() {
        // The action is stored even when the dialog is not cancelable and stays open, but any
        // later exit overwrites it.
        runnable = backPressedRunnable
        super.onBackPressed()
    }

    private var style = 1
    private var dramaItem: DramaProgress? = null
    private var episode: DramaProgress.DramaEpisode? = null
    @SuppressLint("SetTextI18n", "StringFormatMatches")
    override fun onStart() {
        super.onStart()
        // 显示剧名和集数
        var name = dramaItem?.lastViewNoText()
        // Names longer than 8 characters keep their first 7 and gain a suffix, so a 10-character
        // name is shown as 7 characters plus that suffix.
        if (name != null && (name.length > 8)) {
            name = name.substring(0, 7) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        tvTitleContent?.text = "$name ${episode?.episodeText}"
    }

    fun show(dramaItem: DramaProgress?, episode: DramaProgress.DramaEpisode?, style: Int) {
        this.dramaItem = dramaItem
        this.episode = episode
        this.style = style
        // show() runs before the countdown setup, because the countdown views only exist once the
        // dialog is shown.
        show()

        if (isEnableStartOpenTimber) {
            DataCenter.instance.getFastAdConfig {
                it?.let {
                    // If the config is null, countDownSecond keeps its previous value, which is
                    // 0.0 before any successful fetch and hides the countdown.
                    countDownSecond = it.redPacketAutoOpenSec
                }
                if (countDownSecond > 0) {
                    // The countdown only starts if the timer view exists in the chosen layout.
                    timberTv?.let {
                        it.visibility = View.VISIBLE
                        it.text = "${countDownSecond.toInt()}" + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        startOpenTimber()
                    }
                } else {
                    timberTv?.visibility = View.GONE
                }
            }
        } else {
            timberTv?.visibility = View.GONE
        }
    }

    private val ivLottieAnimationView: LottieAnimationView? by lazy {
        findViewById<LottieAnimationView?>(R.id.iv_lottie_animation_view)
    }
}
