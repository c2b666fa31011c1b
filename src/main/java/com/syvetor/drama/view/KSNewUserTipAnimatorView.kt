/*
 * Draws a rounded-rectangle outline with two dashes running around it. The outline is inset by
 * half the stroke so it stays inside the view. The first onLayout builds the path from the
 * laid-out size, works out the path length and a four-value dash pattern from it, and starts a
 * repeating ValueAnimator. Each animator tick gives the paint a new DashPathEffect phase and
 * invalidates, so onDraw redraws the same path with the dashes shifted. Detaching from the window
 * cancels the animator.
 */
package com.syvetor.drama.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.SizeUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder

class KSNewUserTipAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) :
    View(context, attrs, defStyleRes) {
    /**
     * One stroke paint is shared by init, the animator updates (which replace its pathEffect) and
     * onDraw.
     */
    private val paint = Paint()
    val logTag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private var cornerRadius = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_20)
    val strokeWidth = SizeUtils.dp2px(6f).toFloat()
    private var path: Path? = null
    private var animator: ValueAnimator? = null
    private var dashIntervals: FloatArray? = null
    /**
     * Zero means the length has not been computed yet; onLayout checks it so the length and dash
     * pattern are derived only once.
     */
    private var pathLength = 0f

    init {
        // Initialize the paint object
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND

        val bitmap =
            BitmapFactory.decodeResource(resources, R.drawable.new_user_tip_color_bg)
        // With CLAMP on both axes the bitmap is anchored at the view's origin and colors the
        // stroke; past the bitmap's edges its border pixels are stretched.
        val bitmapShader =
            BitmapShader(
                bitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
            )
        // Set shader
        paint.shader = bitmapShader
    }

    /**
     * Appends to the existing path, so it does nothing while path is null; onLayout creates the
     * path before calling it. Every coordinate is inset by halfStrokeWidth so the whole stroke
     * width lies inside the view.
     */
    private fun buildPath(height: Int, width: Int) {
        path?.apply {
            LogUtils.log(
                logTag,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getLeft() + StringDecoder.decode(
                    byteArrayOf(), byteArrayOf()
                ) + getTop() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getRight() + StringDecoder.decode(
                    byteArrayOf(), byteArrayOf()
                ) + getBottom()
            )
            val halfStrokeWidth: Float = strokeWidth / 2

            // The trace runs down the left side, along the bottom, up the right side and back
            // along the top, each corner a -90° arc, and ends where it began.
            moveTo(halfStrokeWidth, halfStrokeWidth + cornerRadius)
            // 左侧边线
            lineTo(halfStrokeWidth, height - halfStrokeWidth - cornerRadius)
            // 左下圆角
            arcTo(
                RectF(
                    halfStrokeWidth,
                    height - halfStrokeWidth - cornerRadius * 2,
                    halfStrokeWidth + cornerRadius * 2,
                    height - halfStrokeWidth
                ), 180f, -90f
            )
            // 下侧边线
            lineTo(width - halfStrokeWidth - cornerRadius, height - halfStrokeWidth)
            // 右下圆角
            arcTo(
                RectF(
                    width - halfStrokeWidth - cornerRadius * 2,
                    height - halfStrokeWidth - cornerRadius * 2,
                    width - halfStrokeWidth,
                    height - halfStrokeWidth
                ), 90f, -90f
            )
            // 右侧边线
            lineTo(width - halfStrokeWidth, halfStrokeWidth + cornerRadius.toDouble().toFloat())
            // 右上圆角
            arcTo(
                RectF(
                    width - halfStrokeWidth - cornerRadius * 2,
                    halfStrokeWidth,
                    width - halfStrokeWidth,
                    halfStrokeWidth + cornerRadius * 2
                ), 0f, -90f
            )
            //上侧边线
            lineTo(halfStrokeWidth + cornerRadius.toDouble().toFloat(), halfStrokeWidth)
            // 左上圆角
            arcTo(
                RectF(
                    halfStrokeWidth,
                    halfStrokeWidth,
                    halfStrokeWidth + cornerRadius * 2,
                    halfStrokeWidth + cornerRadius * 2
                ), 270f, -90f
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The path is built on the first layout only; later layouts with another size reuse it.
        if (path == null) {
            path = Path()
            buildPath(bottom - top, right - left)
        }
        if (pathLength == 0f) {
            // Example: for 200×100 px, stroke 6 and radius 20, xLine = 154 and yLine = 54, the
            // four corners add 2π·20 ≈ 125.7, so pathLength ≈ 108 + 308 + 125.7 ≈ 541.7.
            val xLine = right - left - strokeWidth - cornerRadius * 2
            val yLine = bottom - top - strokeWidth - cornerRadius * 2
            val xCb = 2 * Math.PI * cornerRadius
            pathLength = (2 * yLine + 2 * xLine + xCb).toFloat()
            // Each corner arc is a quarter of the circle. The four intervals alternate on and off,
            // giving two dashes and two gaps of unequal lengths.
            val quarterCb = xCb / 4
            // 四段虚线间隔之和等于路径总长
            dashIntervals = floatArrayOf(
                (3 * yLine / 4 + quarterCb + 3 * xLine / 4).toFloat(),
                (xLine / 4 + quarterCb + yLine / 2).toFloat(),
                (yLine / 2 + quarterCb + xLine / 3).toFloat(),
                (2 * xLine / 3 + quarterCb + yLine / 4).toFloat()
            )
            // This is the only call, so the animation starts after the first layout that computes
            // the length.
            startAnimation()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        LogUtils.log(logTag, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        path?.let {
            canvas?.drawPath(it, paint)
        }
    }

    private fun startAnimation() {
        if (animator == null) {
            // The phase moves linearly from 0 to pathLength every 3 s and restarts. Because the
            // pattern length equals pathLength, the dashes make one full lap per cycle with no
            // visible jump on restart.
            animator = ValueAnimator.ofFloat(0f, pathLength).apply {
                duration = 3000L // 动画持续时间
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                addUpdateListener { animation ->
                    updateDashPhase(animation)
                }
            }
        }
        animator?.start()
    }

    private fun updateDashPhase(animation: ValueAnimator) {
        dashIntervals?.let {
            // A new DashPathEffect is built each frame because its phase is fixed at construction;
            // the phase shifts the dash pattern along the path.
            paint.pathEffect = DashPathEffect(it, animation.animatedValue as Float)
            invalidate()
        }
    }

    private fun stopAnimation() {
        // cancel keeps the animator instance, so a later startAnimation reuses it.
        animator?.apply {
            cancel()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 停止动画
        stopAnimation()
    }
}
