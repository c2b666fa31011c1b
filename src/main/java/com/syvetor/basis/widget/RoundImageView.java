/*
 * Draws the image clipped to a rounded rectangle the size of the view. The radius comes from the
 * roundRadius attribute, or from the basis_round_image_radius dimension when the attribute is
 * absent.
 */
package com.syvetor.basis.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.syvetor.basis.R;

/**
 * An ImageView with rounded corners (attribute {@code roundRadius}, 8dp by default).
 */
public class RoundImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the XML attributes are read here; defStyleAttr is passed to the superclass but not
        // used for the radius lookup.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        mRadius = a.getDimension(R.styleable.RoundImageView_roundRadius,
                context.getResources().getDimension(R.dimen.basis_round_image_radius));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so it always matches the current size without needing
        // a size-change hook.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip, so it cannot leak into whatever the
        // canvas draws next.
        canvas.restoreToCount(save);
    }
}
