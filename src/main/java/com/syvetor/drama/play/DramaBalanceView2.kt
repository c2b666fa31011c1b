/*
 * Shows the user's balance, experience level, avatar and a next-withdrawal amount, all inside a
 * layout inflated into this FrameLayout. refresh() fills the counters from DataCenter and
 * UserCenter callbacks and wires the avatar and withdraw clicks. show() writes the new figures,
 * then runs three kinds of animation: a count-up with an icon pulse, a rising "+N" tip, and icon
 * copies that fly into the counters. showWithdrawHint() builds the amount from digit images and
 * fades it out after a delay. The runningAnimators map is shared so that a new animation on a view
 * cancels the old one, and detaching cancels them all.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.UserCenter
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewRectUtil
import com.syvetor.vipgift.StringDecoder

import unnamed.DeviceBrandUtils
import unnamed.GlideRequests

/**
 * 余额与经验值展示视图，包含数值增加动画、飞入动画以及下次可提现金额提示。
 */
@SuppressLint("SetTextI18n")
class DramaBalanceView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DramaBalanceListener {

    /**
     * Each view is looked up lazily on first use, which is after init has inflated the layout; the
     * !! makes a missing id fail at that first access.
     */
    private val llTicketNum: ViewGroup by lazy { findViewById<ViewGroup>(R.id.ll_ticket_num)!! }
    private val ivTicketNum: ImageView by lazy { findViewById<ImageView>(R.id.iv_ticket_num)!! }
    private val tvTicketNum: TextView by lazy { findViewById<TextView>(R.id.tv_ticket_num)!! }
    private val llBalanceNum: ViewGroup by lazy { findViewById<ViewGroup>(R.id.ll_balance_num)!! }
    private val llBalanceAddTip: View by lazy { findViewById<View>(R.id.ll_balance_add_tip)!! }
    private val llExpAddTip: View by lazy { findViewById<View>(R.id.ll_exp_add_tip)!! }
    private val ivExpAdd: ImageView by lazy { findViewById<ImageView>(R.id.iv_exp_add)!! }
    private val tvExpAdd: TextView by lazy { findViewById<TextView>(R.id.tv_exp_add)!! }
    private val tvBalanceAddUnit: TextView by lazy { findViewById<TextView>(R.id.tv_balance_add_unit)!! }
    private val ivBalanceAdd: ImageView by lazy { findViewById<ImageView>(R.id.iv_balance_add)!! }
    private val ivBalanceNum: ImageView by lazy { findViewById<ImageView>(R.id.iv_balance_num)!! }
    private val tvBalanceNum: TextView by lazy { findViewById<TextView>(R.id.tv_balance_num)!! }
    private val tvBalanceNumUnit: TextView by lazy { findViewById<TextView>(R.id.tv_balance_num_unit)!! }
    private val tvBalanceAdd: TextView by lazy { findViewById<TextView>(R.id.tv_balance_add)!! }
    /**
     * Sixty-four dp in pixels, based on system density; this is the distance the "+N" tip rises
     * before it settles.
     */
    private val dp64 by lazy { 64 * Resources.getSystem().displayMetrics.density }

    private val userHeadIv: ImageView by lazy { findViewById<ImageView>(R.id.user_head_iv)!! }
    private val withdrawals: View by lazy { findViewById<View>(R.id.withdrawals)!! }
    private val rlNextWithdrawHint: ViewGroup by lazy { findViewById<ViewGroup>(R.id.rl_next_withdraw_hint)!! }
    private val llNextWithdrawHintMiddle: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_next_withdraw_hint_middle)!! }

    /**
     * Sizes of one image in the withdraw-hint amount: a dot is 7dp wide, a digit 14dp, and both
     * are 22dp tall.
     */
    private val dotWidth = DimenUtils.getDimenPx(R.dimen.gz_dp_7)
    private val digitWidth = DimenUtils.getDimenPx(R.dimen.gz_dp_14)
    private val digitHeight = DimenUtils.getDimenPx(R.dimen.gz_dp_22)
    /**
     * Built once and then reused, so removeCallbacks in showWithdrawHint can find and cancel a
     * hide that is still pending.
     */
    private var hideHintTask: Runnable? = null
    /**
     * Holds the current AnimatorSet for each counter container or tip view. Starting a new
     * animation on a view cancels the set stored under it.
     */
    private val runningAnimators = HashMap<View, AnimatorSet>()
    /**
     * Gates the withdraw click; it is set through setRouteEnabled.
     */
    private var routeEnabled = true
    /**
     * True when the loaded user has a non-empty token; an avatar click then does nothing.
     */
    private var hasAvatar: Boolean = false

    init {
        inflate(context, R.layout.gz_drama_balance_2, this)
    }

    /**
     * Maps one character of the amount to its image. Any character that is not a digit or '.' also
     * falls back to the point image.
     */
    @DrawableRes
    private fun toDigitDrawable(number: Char): Int {
        return when (number) {
            '0' -> R.drawable.drama_next_withdraw_hint_0
            '1' -> R.drawable.drama_next_withdraw_hint_1
            '2' -> R.drawable.drama_next_withdraw_hint_2
            '3' -> R.drawable.drama_next_withdraw_hint_3
            '4' -> R.drawable.drama_next_withdraw_hint_4
            '5' -> R.drawable.drama_next_withdraw_hint_5
            '6' -> R.drawable.drama_next_withdraw_hint_6
            '7' -> R.drawable.drama_next_withdraw_hint_7
            '8' -> R.drawable.drama_next_withdraw_hint_8
            '9' -> R.drawable.drama_next_withdraw_hint_9
            '.' -> R.drawable.drama_next_withdraw_hint_point
            else -> R.drawable.drama_next_withdraw_hint_point
        }
    }

    /**
     * These helpers cast animatedValue to Float, which holds because every animator in this view
     * is built with ValueAnimator.ofFloat.
     */
    private fun applyAlpha(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    private fun applyScale(view: View, animation: ValueAnimator) {
        view.scaleX = animation.animatedValue as Float
        view.scaleY = animation.animatedValue as Float
    }

    private fun applyScaleImage(view: ImageView, animation: ValueAnimator) {
        view.scaleX = animation.animatedValue as Float
        view.scaleY = animation.animatedValue as Float
    }

    private fun applyTranslationYImage(view: ImageView, animation: ValueAnimator) {
        view.translationY = animation.animatedValue as Float
    }

    private fun applyTranslationXImage(view: ImageView, animation: ValueAnimator) {
        view.translationX = animation.animatedValue as Float
    }

    private fun applyTranslationY(view: View, animation: ValueAnimator) {
        view.translationY = animation.animatedValue as Float
    }

    private fun applyAlphaOut(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    /**
     * Writes one frame of the count-up: old value plus addStr times the animated fraction, kept at
     * oldStr's length. If formatSum returns "1.375" for old "1.20", it is cut to "1.37"; if it
     * returns "1.3", it is padded to "1.30". An empty oldStr skips the text entirely, and show()
     * relies on this for experience.
     */
    private fun updateBalanceText(oldStr: String, addStr: String, textView: TextView?, unit: String, animation: ValueAnimator) {
        if (TextUtils.isEmpty(oldStr)) {
            return
        }
        var newValue = NumberUtils.formatSum(
            oldStr,
            NumberUtils.multiplyToDecimal(addStr, animation.animatedValue.toString()).toString()
        )
        val oldLength = oldStr.length
        val addLength = newValue.length
        val diffLength = oldLength - addLength
        if (diffLength > 0) {
            for (i in 0 until diffLength) {
                newValue += "0"
            }
        } else {
            newValue = newValue.substring(0, oldLength)
        }
        textView?.text = newValue + unit

    }

    /**
     * Runs two things on the container. The icon pulses 1 to 1.2 to 1 in 100ms, repeated once,
     * after a 500ms delay, while the text counts up over 200ms. When addTip is given, it starts
     * invisible 64dp lower. After 400ms it fades in for 100ms, rises to 0 over 1000ms, then fades
     * out for 100ms.
     */
    private fun playAddAnimation(container: View, icon: View, textView: TextView?, oldStr: String, addStr: String, addTip: View?, unit: String) {
        runningAnimators[container]?.cancel()
        runningAnimators[container] = AnimatorSet().also {
            val scaleAnimation = ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                interpolator = LinearInterpolator()
                repeatCount = 1 //重复次数
                startDelay = 500
                duration = 100
                addUpdateListener {
                    applyScale(icon, it)
                }
            }
            val textAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 200
                // The end listener writes the exact final sum, so truncation in the last frame
                // cannot leave a partial value on screen.
                addListener(BalanceAddListener(oldStr, addStr, textView, unit))
                addUpdateListener {
                    updateBalanceText(oldStr, addStr, textView, unit, it)
                }
            }
            it.playTogether(
                scaleAnimation,
                textAnimation
            )
            it.start()
        }
        if (addTip != null) {
            addTip.alpha = 0f
            addTip.visibility = View.VISIBLE
            // The tip is reset before its delayed start, so it stays hidden and offset during the
            // 400ms wait, even if an earlier run was cut short.
            addTip.translationY = dp64.toFloat()
            runningAnimators[addTip]?.cancel()
            runningAnimators[addTip] = AnimatorSet().also {
                val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100
                    addUpdateListener {
                        applyAlpha(addTip, it)
                    }
                }
                val translationAnimator = ValueAnimator.ofFloat(dp64.toFloat(), 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 1000
                    addUpdateListener {
                        applyTranslationY(addTip, it)
                    }
                }
                val alphaAnimator2 = ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100
                    addUpdateListener {
                        applyAlphaOut(addTip, it)
                    }
                }
                it.playSequentially(alphaAnimator, translationAnimator, alphaAnimator2)
                it.startDelay = 400
                it.start()
            }
        }
    }

    /**
     * Rect arrays are read as x, y, width, height. Each fly view is added at the container's
     * top-left and placed only by translation, so these coordinates line up with window positions
     * only when the container starts at the window origin. A null start or target rect skips that
     * icon's flight.
     */
    private fun startTicketFlyAnimation(ivMoveTicketLocation: IntArray?, redPocketLocation: IntArray?, ivTicketNumPosition: IntArray?, animatorContainerView: ViewGroup, ivBalanceNumPosition: IntArray?, delay: Long) {
        // 飞向经验图标的动画
        if (ivMoveTicketLocation != null && ivTicketNumPosition != null) {
            // The ticket flight is built inside this callback, so its delay counts from when the
            // callback runs. The flag picks the experience image or the ticket image.
            DataCenter.instance.isLotteryAndLevelWithdraw { isLotteryAndLevelWithdraw ->
                val ivMoveTicket = ImageView(context)
                // 设置要显示的控件的布局参数，其余的不管它是多少，先让它出现
                val layoutParams = LayoutParams(ivMoveTicketLocation[2], ivMoveTicketLocation[3])
                ivMoveTicket.scaleType = ImageView.ScaleType.FIT_XY
                if (isLotteryAndLevelWithdraw) {
                    ivMoveTicket.setImageResource(R.drawable.hh_drama_detail_exp)
                } else {
                    ivMoveTicket.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                }
                animatorContainerView.addView(ivMoveTicket, layoutParams)
                val moveXStart = ivMoveTicketLocation[0].toFloat()
                // The end point is offset by half the size difference, so the moving icon is
                // centred on the target. For example, a 60px-wide icon flying to a target at x=300
                // that is 40px wide ends at 290, spanning 290 to 350 around the centre at 320.
                val moveXEnd = ivTicketNumPosition[0].toFloat() - (ivMoveTicketLocation[2] - ivTicketNumPosition[2]) / 2f
                val moveYStart = ivMoveTicketLocation[1].toFloat()
                val moveYEnd = ivTicketNumPosition[1].toFloat() - (ivMoveTicketLocation[3] - ivTicketNumPosition[3]) / 2f

                val ivMoveTicketAnimatorSet = AnimatorSet()
                // 起点
                ivMoveTicket.translationX = moveXStart
                ivMoveTicket.translationY = moveYStart
                val moveTicketAnimatorX = ValueAnimator.ofFloat(moveXStart, moveXEnd)
                // A tension of 20 makes the horizontal path overshoot the target strongly before
                // settling. Meanwhile the icon shrinks to scale 0 over the same 800ms.
                moveTicketAnimatorX.interpolator = OvershootInterpolator(20f)
                moveTicketAnimatorX.duration = 800
                moveTicketAnimatorX.addUpdateListener {
                    applyTranslationXImage(ivMoveTicket, it)
                }

                val moveTicketAnimatorY = ValueAnimator.ofFloat(moveYStart, moveYEnd)
                // 线性动画
                moveTicketAnimatorY.interpolator = LinearInterpolator()
                moveTicketAnimatorY.duration = 800
                moveTicketAnimatorY.addUpdateListener {
                    applyTranslationYImage(ivMoveTicket, it)
                }
                val moveTicketAnimatorScale = ValueAnimator.ofFloat(1f, 0f)
                // 线性动画
                moveTicketAnimatorScale.interpolator = LinearInterpolator()
                moveTicketAnimatorScale.duration = 800
                moveTicketAnimatorScale.addUpdateListener {
                    applyScaleImage(ivMoveTicket, it)
                }
                ivMoveTicketAnimatorSet.playTogether(
                    moveTicketAnimatorX,
                    moveTicketAnimatorY,
                    moveTicketAnimatorScale
                )

                ivMoveTicketAnimatorSet.startDelay = delay
                ivMoveTicketAnimatorSet.start()
            }
        }
        // 飞红包
        if (redPocketLocation != null && ivBalanceNumPosition != null) {
            val ivMoveBalance = ImageView(context)
            // 设置要显示的控件的布局参数，其余的不管它是多少，先让它出现
            val layoutParams = LayoutParams(redPocketLocation[2], redPocketLocation[3])
            ivMoveBalance.scaleType = ImageView.ScaleType.FIT_XY
            ivMoveBalance.setImageResource(R.drawable.hh_drama_detail_red_pocket)
            animatorContainerView.addView(ivMoveBalance, layoutParams)
            val moveXStart = redPocketLocation[0].toFloat()
            val moveXEnd = ivBalanceNumPosition[0].toFloat() - (redPocketLocation[2] - ivBalanceNumPosition[2]) / 2f
            val moveYStart = redPocketLocation[1].toFloat()
            val moveYEnd = ivBalanceNumPosition[1].toFloat() - (redPocketLocation[3] - ivBalanceNumPosition[3]) / 2f
            val ivMoveBalanceAnimatorSet = AnimatorSet()
            ivMoveBalance.translationX = moveXStart
            ivMoveBalance.translationY = moveYStart
            val moveBalanceAnimatorX = ValueAnimator.ofFloat(moveXStart, moveXEnd)
            // The red-pocket flight is shorter, 500ms, with only a slight overshoot.
            moveBalanceAnimatorX.interpolator = OvershootInterpolator(1f)
            moveBalanceAnimatorX.duration = 500
            moveBalanceAnimatorX.addUpdateListener {
                applyTranslationXImage(ivMoveBalance, it)
            }

            val moveBalanceAnimatorY = ValueAnimator.ofFloat(moveYStart, moveYEnd)
            // 线性动画
            moveBalanceAnimatorY.interpolator = LinearInterpolator()
            moveBalanceAnimatorY.duration = 500
            moveBalanceAnimatorY.addUpdateListener {
                applyTranslationYImage(ivMoveBalance, it)
            }

            val moveBalanceAnimatorScale = ValueAnimator.ofFloat(1f, 0f)
            // 线性动画
            moveBalanceAnimatorScale.interpolator = LinearInterpolator()
            moveBalanceAnimatorScale.duration = 500
            moveBalanceAnimatorScale.addUpdateListener {
                applyScaleImage(ivMoveBalance, it)
            }
            ivMoveBalanceAnimatorSet.playTogether(
                moveBalanceAnimatorX,
                moveBalanceAnimatorY,
                moveBalanceAnimatorScale
            )
            ivMoveBalanceAnimatorSet.setStartDelay(delay)
            ivMoveBalanceAnimatorSet.start()
        }
    }

    @SuppressLint("CheckResult")
    override fun onAnimationEnd() = super<FrameLayout>.onAnimationEnd()

    /**
     * Each call replaces the click listeners set by the previous call. Balance, level and user
     * info arrive through separate callbacks, so the three parts can update in any order.
     */
    override fun refresh() {
        // 余额信息
        DataCenter.instance.getBalanceInfo { data ->
            tvBalanceNum.text = data.showBalance
            tvBalanceNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        // 用户经验数值信息
        DataCenter.instance.getUserExpAndLevel { _, level ->
            tvTicketNum.text = level.toString()
        }

        // 头像信息
        UserCenter.getInstance().loadUserInfo(true) { data ->
            if (data != null) {
                // A user without a token counts as not logged in: the default icon is shown and
                // avatar clicks open login. The avatar URL falls back to defaultAvatarUrl when it
                // is empty.
                if (data.token.isNullOrEmpty()) {
                    hasAvatar = false
                    userHeadIv.setImageResource(R.drawable.drama_user_head_default_icon)
                } else {
                    hasAvatar = true
                    val requestManager = GlideRequests.getRequestManager(userHeadIv.context)
                    val url = if (data.avatarUrl.isNullOrEmpty()) {
                        data.defaultAvatarUrl
                    } else {
                        data.avatarUrl
                    }
                    requestManager.load(url)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(userHeadIv)
                }
            }
        }
        // 未登录时点击头像跳转登录
        userHeadIv.setOnClickListener {
            if (hasAvatar) {
                return@setOnClickListener
            }
            // On a restricted device whose channel matches the decoded value, the click is only
            // logged. Everywhere else it starts login and calls refresh() again afterwards to
            // reload the avatar and counters.
            val channel = ComponentManager.getInstance().getAppProvider().getAppConfig().getChannel()
            if (DeviceBrandUtils.isRestrictedDevice(context)
                && StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel
            ) {
                LogUtils.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            } else {
                UserCenter.getInstance().login { refresh() }
            }
        }
        withdrawals.setOnClickListener {
            if (routeEnabled) {
                // Navigation needs an Activity resolved from this view's context; without one, the
                // click does nothing.
                val activity = ActivityUtils.getActivityByContext(context)
                if (activity != null) {
                    DramaRouterPath.jumpToWithDraw(activity)
                }
            }
        }
    }

    override fun setRouteEnabled(enabled: Boolean) {
        routeEnabled = enabled
    }

    /**
     * Both target rects are taken before any animation changes the icons' scale. A target is
     * cleared to null when its value did not grow, which stops startTicketFlyAnimation from flying
     * that icon.
     */
    override fun show(animatorContainerView: ViewGroup, ivMoveTicketLocation: IntArray?, redPocketLocation: IntArray?, balance: MovieTicketBalanceBean) {
        // 记录飞入目标位置
        val viewRectUtil = ViewRectUtil
        var ivTicketNumPosition = viewRectUtil.getViewRectInWindow(ivTicketNum)
        var ivBalanceNumPosition = viewRectUtil.getViewRectInWindow(ivBalanceNum)
        // 1、通过API实时显示获取到的值给旧数字
        tvBalanceNum.text = balance.balance.toString()
        tvBalanceNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // 2、通过API获取到的差值显示给新增加数字
        tvBalanceAdd.text = "+" + balance.balanceAdd
        tvBalanceAddUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // 3、新增数字的颜色
        tvBalanceAdd.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))

        // 4、红包图标
        ivBalanceNum.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        // 5、经验图标
        ivTicketNum.setImageResource(R.drawable.hh_drama_detail_exp)
        ivExpAdd.setImageResource(R.drawable.hh_drama_detail_exp)

        // 6、新增经验显示
        tvExpAdd.text = "+" + balance.expAdd.toString()
        // 7、旧经验显示
        tvTicketNum.text = balance.ticketNum.toString()
        // Experience passes an empty oldStr, so only the icon pulse and the "+N" tip play, and
        // tvTicketNum keeps ticketNum.
        if (balance.expAdd > 0L) {
            playAddAnimation(llTicketNum, ivTicketNum, null, "", balance.expAdd.toString(), llExpAddTip, "")
        } else {
            ivTicketNumPosition = null
        }

        // The count-up starts from balance minus balanceAdd; for a balance of 5.50 with 0.30
        // added, it counts from 5.2. The condition checks balanceChange, while the amount shown
        // and added comes from balanceAdd.
        if (balance.balanceChange > 0) {
            // 8、相关动画
            val oldValue = NumberUtils.subtractStrings(balance.balance.toString(), balance.balanceAdd).toDouble()
            playAddAnimation(llBalanceNum, ivBalanceNum, tvBalanceNum, NumberUtils.formatDouble(oldValue), balance.balanceAdd, llBalanceAddTip, "")

        } else {
            ivBalanceNumPosition = null
        }

        // 9、飞入动画
        animatorContainerView.removeAllViews()
        // Three calls at 0, 100 and 200ms each add their own copies, so each icon that flies
        // arrives as a trail of three.
        startTicketFlyAnimation(ivMoveTicketLocation, redPocketLocation, ivTicketNumPosition, animatorContainerView, ivBalanceNumPosition, 0)
        startTicketFlyAnimation(ivMoveTicketLocation, redPocketLocation, ivTicketNumPosition, animatorContainerView, ivBalanceNumPosition, 100)
        startTicketFlyAnimation(ivMoveTicketLocation, redPocketLocation, ivTicketNumPosition, animatorContainerView, ivBalanceNumPosition, 200)
    }

    /**
     * Does nothing when the callback gives null data. Otherwise each character of the amount
     * becomes an image: "12.5" is 14+14+7+14 = 49dp wide and 22dp tall.
     */
    override fun showWithdrawHint() {
        DataCenter.instance.nextBalanceCouldWithDrawInfo { data ->
            if (data != null) {
                val amountNumbers = data.amount.toCharArray()
                llNextWithdrawHintMiddle.removeAllViews()
                for (elem in amountNumbers) {
                    val imageView = ImageView(context)
                    val lp = LinearLayout.LayoutParams(
                        if (elem == '.') {
                            dotWidth
                        } else {
                            digitWidth
                        },
                        digitHeight
                    )
                    imageView.layoutParams = lp
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    imageView.setImageResource(toDigitDrawable(elem))
                    llNextWithdrawHintMiddle.addView(imageView)
                }
                if (hideHintTask == null) {
                    // 构造隐藏任务
                    hideHintTask = Runnable {
                        rlNextWithdrawHint.animate()
                            .alpha(0f)
                            .setDuration(300)
                            .start()
                    }
                }
                // Cancelling the pending hide before posting it again means each call keeps the
                // hint visible for a full 3000ms after its 300ms fade-in starts.
                llNextWithdrawHintMiddle.removeCallbacks(hideHintTask)
                llNextWithdrawHintMiddle.postDelayed(hideHintTask, 3000)
                rlNextWithdrawHint.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .start()
            }
        }
    }

    /**
     * Only the sets stored by playAddAnimation are cancelled here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 取消所有动画
        for (entry in runningAnimators) {
            entry.value.cancel()
        }
    }

    // 数值增加动画结束时显示最终数值
    class BalanceAddListener(
        private val oldStr: String,
        private val addStr: String,
        private val textView: TextView?,
        private val unit: String
    ) : AnimatorListenerAdapter() {
        /**
         * Sets the exact final sum when the count-up animator ends. An empty oldStr leaves the
         * text untouched, which matches the rule in updateBalanceText.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (TextUtils.isEmpty(oldStr)) {
                return
            }
            textView?.text = NumberUtils.formatSum(oldStr, addStr) + unit
        }
    }
}
