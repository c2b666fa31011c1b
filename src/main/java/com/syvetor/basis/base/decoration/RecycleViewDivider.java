/*
 * Draws a line between the items of a RecyclerView with a linear layout, for a vertical or a
 * horizontal list. getItemOffsets reserves a gap of mDividerHeight after each item: below it in a
 * vertical list, to its right in a horizontal one. onDraw then paints the divider into that gap
 * for every attached child. The look depends on the constructor: the theme's list-divider
 * drawable, a given drawable, or a solid Paint colour; when both mDivider and mPaint are set, both
 * are drawn over the same rectangle.
 */
package com.syvetor.basis.base.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.vipgift.StringDecoder;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private Drawable mDivider;
    /**
     * Thickness in pixels of both the reserved gap and the painted divider; it stays 2 unless a
     * constructor overrides it.
     */
    private int mDividerHeight = 2;

    /**
     * Only LinearLayoutManager.VERTICAL or HORIZONTAL reaches this field, because the constructor
     * throws on anything else; onDraw and getItemOffsets can therefore treat every non-VERTICAL
     * value as HORIZONTAL.
     */
    private int mOrientation;

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public RecycleViewDivider(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.mOrientation = orientation;

        // Reads android.R.attr.listDivider from the context's theme; if the theme does not define
        // it, getDrawable returns null and only mPaint (when set) is drawn.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the theme drawable, and the thickness then follows the drawable's intrinsic
        // height instead of the default 2.
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * 自定义分割线
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, @ColorInt int dividerColor) {
        // The delegated constructor has already loaded the theme divider, so mDivider stays set
        // next to mPaint and both get painted.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Insets that shorten each divider at its left and right ends; only drawHorizontal (vertical
     * lists) applies them, and drawVertical ignores them.
     */
    private int mDividerPaddingLeft = 0;
    private int mDividerPaddingRight = 0;

    /**
     * 自定义分割线
     * @param context
     * @param orientation      列表方向
     * @param dividerHeight    分割线高度
     * @param paddingLeft      分割线画的x1坐标[描述:X轴起始位置]
     * @param paddingRight     分割线画的x2坐标[描述:X轴结束位置]
     * @param dividerColor     分割线画的颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int paddingLeft, int paddingRight, @ColorInt int dividerColor) {
        this(context, orientation, dividerHeight, dividerColor);
        this.mDividerPaddingLeft = paddingLeft;
        this.mDividerPaddingRight = paddingRight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A vertical list stacks rows, so its dividers are horizontal lines across the width; that
        // is why VERTICAL maps to drawHorizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, the last one included, gets the gap on its bottom or right edge.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Example: a width of 1080, no parent padding and insets of 30 and 30 give left 30 and
        // right 1050. A child whose bottom is 200 with no margin then gets a divider from y 200 to
        // 202 at the default height.
        int left = parent.getPaddingLeft() + mDividerPaddingLeft;
        int right = parent.getMeasuredWidth() - parent.getPaddingRight() - mDividerPaddingRight;
        // Only children currently attached to the parent are visited, so dividers are drawn just
        // for items on screen.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // In a horizontal list each divider spans the parent's padded height and starts at the
        // child's right edge plus its right margin.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
