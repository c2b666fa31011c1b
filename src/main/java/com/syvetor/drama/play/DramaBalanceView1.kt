/*
 * Shows a two-row balance panel in which each row counts up from an old total to a new one, while
 * small icons fly from given start rects into each row's icon. show() asks DataCenter for a layout
 * mode and fills both rows' icons, numbers and unit labels for that mode. It then starts a tip
 * animation on each row whose increment is positive and launches three staggered waves of flying
 * icons into the shared animation container. Each tip animation set is stored per view in
 * activeAnimators, so a new run on the same view cancels the old one, and detaching from the
 * window cancels them all.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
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
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewRectUtil
import com.syvetor.vipgift.StringDecoder

import java.util.HashMap

class DramaBalanceView1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DramaBalanceListener {
    init {
        // The layout is inflated here, before any lazy view lookup below can run, so every
        // findViewById in the lazy fields resolves against this hierarchy.
        View.inflate(context, R.layout.gz_drama_balance_1, this)
    }

    /**
     * This is the start offset for the rising tip, as 64 dp converted with the system display
     * density (for example, density 2.0 gives 128 px). It is computed once, on first use.
     */
    private val dp64: Float by lazy {
        64f * Resources.getSystem().displayMetrics.density
    }


    /**
     * The hooks left empty here do nothing for this view; all of its work starts from show().
     */
    override fun onAnimationEnd() {}

    override fun refresh() {}

    override fun onVisibilityChanged(isShowing: Boolean) {}

    /**
     * This map is keyed by the view an AnimatorSet animates. playTipAnimations cancels a view's
     * previous set before storing the new one, so two sets never drive the same view's alpha,
     * scale or text at once.
     */
    private val activeAnimators = HashMap<View, AnimatorSet>()

    private val llTicketNum by lazy {
        // The non-null assertion makes the first access throw if the inflated layout lacks this
        // id; the same holds for every lookup below.
        findViewById<ViewGroup>(R.id.ll_ticket_num)!!
    }
    private val ivTicketNum by lazy {
        findViewById<ImageView>(R.id.iv_ticket_num)!!
    }
    private val tvTicketNum by lazy {
        findViewById<TextView>(R.id.tv_ticket_num)!!
    }
    private val tvTicketNumUnit by lazy {
        findViewById<TextView>(R.id.tv_ticket_num_unit)!!
    }


    private val llBalanceNum by lazy {
        findViewById<ViewGroup>(R.id.ll_balance_num)!!
    }
    private val llBalanceAddTip by lazy {
        findViewById<View>(R.id.ll_balance_add_tip)!!
    }
    private val llExpAddTip by lazy {
        findViewById<View>(R.id.ll_exp_add_tip)!!
    }
    private val ivExpAdd by lazy {
        findViewById<ImageView>(R.id.iv_exp_add)!!
    }
    private val tvExpAdd by lazy {
        findViewById<TextView>(R.id.tv_exp_add)!!
    }
    private val tvExpAddUnit by lazy {
        findViewById<TextView>(R.id.tv_exp_add_unit)!!
    }
    private val tvBalanceAddUnit by lazy {
        findViewById<TextView>(R.id.tv_balance_add_unit)!!
    }
    private val ivBalanceAdd by lazy {
        findViewById<ImageView>(R.id.iv_balance_add)!!
    }
    private val ivBalanceNum by lazy {
        findViewById<ImageView>(R.id.iv_balance_num)!!
    }
    private val tvBalanceNum by lazy {
        findViewById<TextView>(R.id.tv_balance_num)!!
    }

    private val tvBalanceNumUnit by lazy {
        findViewById<TextView>(R.id.tv_balance_num_unit)!!
    }

    private val tvBalanceAdd by lazy {
        findViewById<TextView>(R.id.tv_balance_add)!!
    }


    override fun show(
        animationContainer: ViewGroup,
        parabolaStartRect: IntArray?,
        parabolaStartRect2: IntArray?,
        bean: MovieTicketBalanceBean,
    ) {
        // Both branches of the callback fill the same two rows but swap their roles. In each
        // branch, endRect marks where the first flying icon lands and endRect2 where the
        // red-pocket icon lands. Both are taken from the icon views whose image matches the flying
        // icon for that mode.
        DataCenter.getInstance().isLotteryAndLevelWithdraw { isExpHorizontal ->
            var endRect: IntArray? = null
            var endRect2: IntArray? = null
            if (isExpHorizontal) {
                // In this mode, red pockets fly to the ticket row's icon and the experience icon
                // flies to the balance row's icon.
                endRect2 = ViewRectUtil.getViewRectInWindow(ivTicketNum)
                endRect = ViewRectUtil.getViewRectInWindow(ivBalanceNum)
                // The ticket row and its rising tip share the red-pocket image, so the tip looks
                // like the row's increment.
                val imgResLeftPacket = R.drawable.hh_drama_detail_red_pocket
                ivTicketNum.setImageResource(imgResLeftPacket)
                ivExpAdd.setImageResource(imgResLeftPacket)
                // The ticket row first shows the new total. playTipAnimations replaces this with a
                // count from total minus added.
                tvTicketNum.text = bean.ticketTotal.toString()
                tvTicketNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                tvExpAdd.text = "+${bean.ticketAdded}"
                tvExpAddUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val imgResExp = R.drawable.hh_drama_detail_exp
                ivBalanceNum.setImageResource(imgResExp)
                ivBalanceAdd.setImageResource(imgResExp)
                tvBalanceAdd.text = "+${bean.ticketAddNum}"
                // Color.parseColor throws IllegalArgumentException if the decoded text is not a
                // color string it recognises.
                tvBalanceAdd.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                // The balance row starts at the pre-increment value. For example, ticketTotalNum
                // 50 with ticketAddNum 5 shows 45, and the tip animation then counts it up to 50.
                tvBalanceNum.text = "${bean.ticketTotalNum - bean.ticketAddNum}"
                tvBalanceNumUnit.text = ""
                tvBalanceAddUnit.text = ""
                // With no increment, the row is left static and endRect is cleared, so
                // startIvMoveTickectBalanceAni skips the flying icon aimed at this row.
                if (bean.ticketAddNum > 0) {
                    playTipAnimations(
                        llBalanceNum,
                        ivBalanceNum,
                        tvBalanceNum,
                        (bean.ticketTotalNum - bean.ticketAddNum).toString(),
                        bean.ticketAddNum.toString(),
                        llBalanceAddTip,
                        ""
                    )
                } else {
                    endRect = null
                }
                // This gate checks balanceValue while the counted numbers are ticketTotal and
                // ticketAdded. A non-positive balanceValue clears endRect2, which also drops the
                // red-pocket flight.
                if (bean.balanceValue > 0) {
                    playTipAnimations(
                        llTicketNum,
                        ivTicketNum,
                        tvTicketNum,
                        NumberUtils.formatDouble(
                            NumberUtils.subtractStrings(
                                bean.ticketTotal,
                                bean.ticketAdded
                            ).toDouble()
                        ),
                        bean.ticketAdded,
                        llExpAddTip,
                        ""
                    )
                } else {
                    endRect2 = null
                }
            } else {
                // In the other mode, the targets swap: the first flying icon (the moving ticket)
                // lands on ivTicketNum and the red pocket lands on ivBalanceNum.
                endRect = ViewRectUtil.getViewRectInWindow(ivTicketNum)
                endRect2 = ViewRectUtil.getViewRectInWindow(ivBalanceNum)
                tvBalanceNum.text = bean.ticketTotal.toString()
                tvBalanceNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                tvBalanceAdd.text = "+${bean.ticketAdded}"
                tvBalanceAddUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                tvBalanceAdd.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                ivBalanceNum.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                val imgResExp = R.drawable.hh_drama_detail_move_tickect
                ivTicketNum.setImageResource(imgResExp)
                ivExpAdd.setImageResource(imgResExp)
                tvExpAdd.text = "+${bean.expAddNum}"
                // The experience unit label is made visible explicitly in this mode.
                tvExpAddUnit.visibility = View.VISIBLE
                // The ticket row starts from expTotalNum minus expAddNum and counts up to
                // expTotalNum when expAddNum is positive.
                tvTicketNum.text = "${bean.expTotalNum - bean.expAddNum}"
                tvTicketNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                if (bean.expAddNum > 0) {
                    playTipAnimations(
                        llTicketNum,
                        ivTicketNum,
                        tvTicketNum,
                        (bean.expTotalNum - bean.expAddNum).toString(),
                        bean.expAddNum.toString(),
                        llExpAddTip,
                        ""
                    )
                } else {
                    endRect = null
                }
                if (bean.balanceValue > 0) {
                    playTipAnimations(
                        llBalanceNum,
                        ivBalanceNum,
                        tvBalanceNum,
                        NumberUtils.formatDouble(
                            NumberUtils.subtractStrings(
                                bean.ticketTotal,
                                bean.ticketAdded
                            ).toDouble()
                        ),
                        bean.ticketAdded,
                        llBalanceAddTip,
                        ""
                    )
                } else {
                    endRect2 = null
                }
            }
            // Flying icons from an earlier show() are never removed once their animation ends;
            // they only shrink to scale 0. Clearing the container here stops them from piling up.
            animationContainer.removeAllViews()
            // Three waves are started with delays of 0, 100 and 200 ms. Each wave adds its own
            // pair of icons, so every target receives a short trail of three icons.
            startIvMoveTickectBalanceAni(
                parabolaStartRect,
                parabolaStartRect2,
                endRect,
                this,
                animationContainer,
                endRect2,
                0
            )
            startIvMoveTickectBalanceAni(
                parabolaStartRect,
                parabolaStartRect2,
                endRect,
                this,
                animationContainer,
                endRect2,
                100
            )
            startIvMoveTickectBalanceAni(
                parabolaStartRect,
                parabolaStartRect2,
                endRect,
                this,
                animationContainer,
                endRect2,
                200
            )
        }
    }

    /**
     * Only the sets stored in activeAnimators are cancelled here; the flying-icon sets from
     * startIvMoveTickectBalanceAni are not kept in the map.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        activeAnimators.forEach {
            val key = it.key
            val value = it.value
            value.cancel()
        }
    }


    /**
     * This runs one row's count-up together with its rising tip. showLayout fades in over 150 ms,
     * and leftContentLayout pulses 1→1.2→1 twice between 500 and 700 ms. tvNum counts from origin
     * to origin+add over the first 200 ms, and showLayout fades out between 1800 and 1950 ms. The
     * tip, if given, then starts 400 ms in and runs for 1200 ms.
     */
    private fun playTipAnimations(
        showLayout: View,
        leftContentLayout: View,
        tvNum: TextView,
        origin: String,
        add: String,
        tipLayout: View?,
        unit: String
    ) {
        // Cancelling the earlier set first lets a repeated show() restart this row from the start,
        // instead of two sets writing alternately to the same views.
        activeAnimators[showLayout]?.cancel()
        val animatorSet = AnimatorSet()
        // The row must be visible before its alpha animation can show anything, and the fade-in
        // starts from alpha 0.
        showLayout.visibility = View.VISIBLE
        animatorSet.playTogether(
            ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 150
                addUpdateListener {
                    showLayout.alpha = it.animatedValue as Float
                }
            },
            ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                interpolator = LinearInterpolator()
                // With repeatCount 1, the 100 ms pulse plays twice, so the icon bounces two times.
                repeatCount = 1
                startDelay = 500
                duration = 100
                addUpdateListener {
                    leftContentLayout.scaleX = it.animatedValue as Float
                    leftContentLayout.scaleY = it.animatedValue as Float
                }
            },
            ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 200
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    // At the end, the exact formatted sum replaces the padded or cut text written
                    // during the update ticks.
                    override fun onAnimationEnd(animation: Animator) {
                        tvNum.text = "${NumberUtils.formatSum(origin, add)}$unit"
                    }
                })
                addUpdateListener {
                    // At each tick, add is scaled by the animated fraction and added to origin. At
                    // fraction 0.5 with add "0.30" and origin "12.20", the sum is about 12.35.
                    val value = NumberUtils.formatSum(
                        origin,
                        NumberUtils.multiplyToDecimal(add, it.animatedValue.toString()).toString()
                    )
                    val value0len = origin.length
                    val value1len = value.length
                    val offset = value0len - value1len
                    // Pad or cut the running value to the original text length
                    val finalValue = if (offset > 0) {
                        var v = value
                        for (index in 0 until offset) {
                            v += "0"
                        }
                        v
                    } else {
                        value.substring(0, value0len)
                    }
                    tvNum.text = "${finalValue}$unit"
                }
            },
            ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                startDelay = 1800
                duration = 150
                addUpdateListener {
                    showLayout.alpha = it.animatedValue as Float
                }
            },
        )
        // The set is stored before it starts, so a later call or onDetachedFromWindow can find and
        // cancel it.
        activeAnimators[showLayout] = animatorSet
        animatorSet.start()
        tipLayout?.let { showExpBalanceTip ->
            showExpBalanceTip.alpha = 0f
            showExpBalanceTip.visibility = View.VISIBLE
            showExpBalanceTip.translationY = dp64
            activeAnimators[showExpBalanceTip]?.cancel()
            val animatorSet = AnimatorSet()
            // These steps run in sequence: a 100 ms fade-in, a 1000 ms rise from dp64 back to 0,
            // and a 100 ms fade-out.
            animatorSet.playSequentially(
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100
                    addUpdateListener {
                        showExpBalanceTip.alpha = it.animatedValue as Float
                    }
                },
                ValueAnimator.ofFloat(dp64, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 1000
                    addUpdateListener {
                        val v = it.animatedValue as Float
                        showExpBalanceTip.translationY = v
                    }
                },
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100
                    addUpdateListener {
                        showExpBalanceTip.alpha = it.animatedValue as Float
                    }
                },
            )
            // Because of this 400 ms delay, the tip appears after the row has finished fading in
            // and counting.
            animatorSet.startDelay = 400
            activeAnimators[showExpBalanceTip] = animatorSet
            animatorSet.start()
        }
    }


    /**
     * Both rect pairs are read as [x, y, width, height]; indices 2 and 3 size the flying icon's
     * layout params. Each flight runs only when its start rect and end rect are both non-null, so
     * show() can suppress a flight by nulling its end rect.
     */
    private fun startIvMoveTickectBalanceAni(
        parabolaStartRect: IntArray?, parabolaStartRect2: IntArray?,
        endRect: IntArray?,
        layout: ViewGroup,
        animationContainer: ViewGroup,
        endRect2: IntArray?,
        delay: Long,
    ) {
        if (parabolaStartRect != null && endRect != null) {
            // The flying icon's image is chosen from the same mode flag show() used. In each mode,
            // it therefore matches the image that show() set on the target view.
            DataCenter.getInstance().isLotteryAndLevelWithdraw { isExpHorizontal ->
                val startPos = IntArray(2)
                val endPos = FloatArray(2)
                val ivMoveTickect = ImageView(context)
                // The icon takes the start rect's size and is placed only through its translation,
                // which is set to the start position before the animation begins.
                val params = LayoutParams(
                    parabolaStartRect[2], parabolaStartRect[3]
                )
                ivMoveTickect.apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    if (isExpHorizontal) {
                        setImageResource(R.drawable.hh_drama_detail_exp)
                    } else {
                        setImageResource(R.drawable.hh_drama_detail_move_tickect)
                    }
                }
                animationContainer.addView(ivMoveTickect, params)
                startPos[0] = parabolaStartRect[0]
                startPos[1] = parabolaStartRect[1]
                // Center the flying icon on the target rect
                endPos[0] = endRect[0] - (parabolaStartRect[2] - endRect[2]) / 2f
                endPos[1] = endRect[1] - (parabolaStartRect[3] - endRect[3]) / 2f
                ivMoveTickect.translationX = startPos[0].toFloat()
                ivMoveTickect.translationY = startPos[1].toFloat()

                AnimatorSet().apply {
                    playTogether(
                        ValueAnimator.ofFloat(
                            startPos[0].toFloat(), endPos[0]
                        ).apply {
                            // The overshoot applies to X only, while Y moves linearly. The icon
                            // swings slightly past the target horizontally and settles as it
                            // shrinks.
                            interpolator = OvershootInterpolator()
                            duration = 800
                            addUpdateListener {
                                val x = it.animatedValue as Float
                                ivMoveTickect.translationX = x
                            }
                        },
                        ValueAnimator.ofFloat(
                            startPos[1].toFloat(), endPos[1]
                        ).apply {
                            interpolator = LinearInterpolator()
                            duration = 800
                            addUpdateListener {
                                val x = it.animatedValue as Float
                                ivMoveTickect.translationY = x
                            }
                        },
                        ValueAnimator.ofFloat(
                            1f, 0f
                        ).apply {
                            interpolator = LinearInterpolator()
                            duration = 800
                            addUpdateListener {
                                val x = it.animatedValue as Float
                                ivMoveTickect.scaleX = x
                                ivMoveTickect.scaleY = x
                            }
                        },
                    )
                    // The delay passed in from show() staggers the three waves.
                    startDelay = delay
                }.start()
            }
        }
        // The red-pocket flight runs independently of the first flight and always uses the
        // red-pocket image. It is shorter, at 500 ms, and is not wrapped in the mode callback.
        if (parabolaStartRect2 != null && endRect2 != null) {
            val ivMoveBalance = ImageView(context)
            val params = LayoutParams(
                parabolaStartRect2[2], parabolaStartRect2[3]
            )
            ivMoveBalance.apply {
                scaleType = ImageView.ScaleType.FIT_XY
                setImageResource(R.drawable.hh_drama_detail_red_pocket)
            }
            animationContainer.addView(ivMoveBalance, params)
            val startPos = IntArray(2).apply {
                this[0] = parabolaStartRect2[0]
                this[1] = parabolaStartRect2[1]
            }
            // Center the flying icon on the target rect
            val endPos = FloatArray(2).apply {
                // The same centering as the first flight is applied here, offset by half the size
                // difference between the start rect and the end rect.
                this[0] = endRect2[0] - (parabolaStartRect2[2] - endRect2[2]) / 2f
                this[1] = endRect2[1] - (parabolaStartRect2[3] - endRect2[3]) / 2f
            }
            ivMoveBalance.translationX = startPos[0].toFloat()
            ivMoveBalance.translationY = startPos[1].toFloat()
            AnimatorSet().apply {
                playTogether(
                    ValueAnimator.ofFloat(
                        startPos[0].toFloat(),
                        endPos[0]
                    ).apply {
                        // X overshoots while Y stays linear, as in the first flight.
                        interpolator = OvershootInterpolator()
                        duration = 500
                        addUpdateListener {
                            val x = it.animatedValue as Float
                            ivMoveBalance.translationX = x
                        }
                    },
                    ValueAnimator.ofFloat(
                        startPos[1].toFloat(),
                        endPos[1]
                    ).apply {
                        interpolator = LinearInterpolator()
                        duration = 500
                        addUpdateListener {
                            val x = it.animatedValue as Float
                            ivMoveBalance.translationY = x
                        }
                    },
                    ValueAnimator.ofFloat(
                        1f, 0f
                    ).apply {
                        interpolator = LinearInterpolator()
                        duration = 500
                        addUpdateListener {
                            val x = it.animatedValue as Float
                            ivMoveBalance.scaleX = x
                            ivMoveBalance.scaleY = x
                        }
                    },
                )
                // The same stagger delay is used here, so each wave's two flights start together.
                startDelay = delay
            }.start()
        }

    }
}
