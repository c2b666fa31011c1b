/*
 * Draws a filled circle under a progress ring that sweeps clockwise from the top, one full turn
 * per animator cycle. startAnimation builds a ValueAnimator whose updates set sweepAngle and
 * invalidate. Its listener calls onRepeat at each repeat and onEnd once all cycles finish. The
 * other public methods pause, resume, restart or change the repeat count of that same animator,
 * and cancel sets a flag that silences both callbacks. onLayout must run before drawing, because
 * it sets the centre, radius and arc bounds.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.syvetor.drama.R
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder

import unnamed.ImageViewProvider

class DoubleItRedEnvelopeCirqueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val strokeWidth = DimenUtils.getDimension(R.dimen.gz_dp_3)
    private val gradientColors = intArrayOf()
    private val circlePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }
    /**
     * Created lazily on first draw, so the sweep gradient takes the centre that onLayout held at
     * that moment. The gradient is used only with two or more colours and is turned -90° to start
     * at the top.
     */
    private val arcPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = this@DoubleItRedEnvelopeCirqueView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (gradientColors.size > 1) {
                val gradient = SweepGradient(centerX, centerY, gradientColors, null)
                val matrix = Matrix()
                matrix.setRotate(-90f, centerX, centerY)
                gradient.setLocalMatrix(matrix)
                shader = gradient
            }
        }
    }

    private var arcRect: RectF? = null
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var sweepAngle = 0f
    private var animator: ValueAnimator? = null
    private var cancelled = false


    fun startAnimation(
        seconds: Int,
        repeatCount: Int,
        onRepeat: ImageViewProvider<Unit>,
        onEnd: ImageViewProvider<Unit>,
    ) {
        val valueAnimator = ValueAnimator.ofFloat(0f, 360f)
        valueAnimator.addUpdateListener { anim ->
            sweepAngle = 360f * anim.animatedFraction
            invalidate()
        }
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (cancelled) return
                onEnd.invoke()
            }

            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                if (cancelled) return
                onRepeat.invoke()
            }
        })
        val duration: Long
        // A negative count gives one 300 ms sweep with no repeats; otherwise each sweep lasts the
        // given seconds. For example, seconds 5 and repeatCount 2 give three sweeps, two onRepeat
        // calls and onEnd after 15 s.
        if (repeatCount < 0) {
            duration = 300
        } else {
            duration = seconds * 1000L
            valueAnimator.repeatCount = repeatCount
        }
        valueAnimator.setDuration(duration).start()
        animator = valueAnimator
    }

    fun pause() {
        animator?.pause()
    }

    fun addRepeat() {
        animator?.let {
            it.repeatCount++
        }
    }

    fun start2() {
        // Restarts the existing animator from zero rather than building a new one.
        animator?.start()
    }

    fun resume() {
        animator?.resume()
    }

    /**
     * 重复次数减一，最小为0
     */
    fun subtractRepeat() {
        // A count of 0 stays 0, so no further cycles are requested.
        animator?.let {
            (it.repeatCount - 1).let { coun ->
                if (coun < 0) {
                    it.repeatCount = 0
                } else {
                    it.repeatCount = coun
                }
            }
        }
    }

    fun cancel() {
        // Set before cancel because cancelling fires onAnimationEnd, which must not call onEnd.
        cancelled = true
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.apply {
            drawCircle(centerX, centerY, radius, circlePaint)
            arcRect?.apply {
                drawArc(this, -90f, sweepAngle, false, arcPaint)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        centerX = width / 2f
        centerY = height / 2f
        radius = width / 2f
        // Inset by half the stroke so the ring's full width stays inside the view; width 100 with
        // a 6 px stroke gives bounds 3 to 97.
        arcRect = RectF(
            0f + strokeWidth / 2,
            0f + strokeWidth / 2,
            width - strokeWidth / 2,
            height - strokeWidth / 2
        )
    }
}
