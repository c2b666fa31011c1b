/*
 * Measures and places children in wrapping rows with an 8dp gap between children and between rows,
 * skipping GONE children. onMeasure and onLayout walk the children in the same order with the same
 * wrap test, so the rows found when measuring are the rows children are laid out in.
 */
package com.syvetor.drama.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when one is full.
 */
public class FlowLayout extends ViewGroup {
    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8dp to pixels and truncates the result; for example, density 2.0 gives 16px and
        // 1.5 gives 12px.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every visible child goes in one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 test keeps a child wider than the row on a row of its own instead of
            // opening an empty row before it. For example, with maxWidth 100, spacing 8 and widths
            // 40, 40, 40, x is 96 after two children, and 96 + 40 > 100 wraps the third.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
            // Subtracting spacing drops the trailing gap added just above, so widest is the true
            // row width.
            widest = Math.max(widest, x - spacing);
        }
        // The last row is never closed inside the loop, so its height is added here, with no gap
        // after it.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxX = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Uses the same test as onMeasure, with both x and the limit shifted by the left
            // padding.
            if (x > getPaddingLeft() && x + w > maxX) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
