/*
 * Draws a clockwise arc from the top covering the fraction progress (clamped to 0..1) of a full
 * circle. It holds an optional ValueAnimator, starts it once attached and cancels it on detach.
 */
package com.telmeno.core.adcore.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（0 到 1），可绑定一个驱动进度的动画，随视图的显示开始、移除时取消
 */
public class CircleProgressView2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private ValueAnimator animator;

    public CircleProgressView2(Context context) {
        this(context, null);
    }

    public CircleProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgressWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** 绑定动画：已显示时立即开始 */
    public void setAnimator(ValueAnimator animator) {
        // Swapping in a different animator cancels the old one; passing the same one again leaves
        // it running.
        if (this.animator != null && this.animator != animator) {
            this.animator.cancel();
        }
        this.animator = animator;
        // Starts now only if attached and not yet started; otherwise onAttachedToWindow starts it
        // later.
        if (animator != null && isAttachedToWindow() && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // The reference is kept after cancel, so re-attaching starts the same animator again
            // from its beginning.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke so the ring stays inside the view. For example, progress 0.25
        // sweeps 90 degrees, from -90 (top) to 0 (right).
        float half = paint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, -90, 360 * progress, false, paint);
    }
}
