/*
 * Draws lineCount nested rounded-rectangle outlines. Each is stroked with a sweep gradient that an
 * infinite animation rotates while the view is attached. Odd-indexed lines use the second color
 * set when it has at least two colors; all other lines use the main set.
 */
package com.telmeno.core.adcore.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 广告模板四周转动的跑马灯边框：lineCount 圈，颜色渐变绕边框转动；
 * 给了第二组颜色时，各圈交替使用两组颜色
 */
public class AdMarqueeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;
    private int style;
    private int lineCount = 1;
    private int[] colors = {0xFFFF9D31, 0xFFFF3D3D, 0xFFFF9D31};
    private int[] secondColors;
    private float angle;

    public AdMarqueeView(Context context) {
        this(context, null);
    }

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The 4dp stroke width also sets the spacing between lines and the corner radius in
        // onDraw.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** 跑马灯样式：1 单色转动，其余为渐变 */
    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setLineCount(int lineCount) {
        this.lineCount = Math.max(1, lineCount);
        invalidate();
    }

    public void setColors(int[] colors) {
        setColors(colors, null);
    }

    public void setColors(int[] colors, int[] secondColors) {
        if (colors != null && colors.length > 0) {
            // A single color is doubled because SweepGradient needs at least two. A null or empty
            // array keeps the current colors, while secondColors is replaced even by null.
            this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        }
        this.secondColors = secondColors;
        invalidate();
    }

    public void setGradientColors(int[] colors, int[] secondColors) {
        setColors(colors, secondColors);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 360f);
        // Style is read only here, so changing it later alters speed only after the view is
        // attached again. Style 1 turns once per 1.5 s, and any other style once per 3 s.
        animator.setDuration(style == 1 ? 1500 : 3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        for (int i = 0; i < lineCount; i++) {
            int[] lineColors = (i % 2 == 1 && secondColors != null && secondColors.length > 1) ? secondColors : colors;
            SweepGradient shader = new SweepGradient(getWidth() / 2f, getHeight() / 2f, lineColors, null);
            // Each line is turned by an equal share of the circle, for example 0, 120 and 240
            // degrees for three lines, so their gradients do not line up.
            matrix.setRotate(angle + i * 360f / lineCount, getWidth() / 2f, getHeight() / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // Each line sits 1.5 strokes further in than the one before, leaving a gap of half a
            // stroke. With a 4 px stroke the insets are 2, 8 and 14.
            float inset = stroke / 2 + i * stroke * 1.5f;
            rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawRoundRect(rect, stroke * 2, stroke * 2, paint);
        }
    }
}
