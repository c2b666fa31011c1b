package com.syvetor.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A layer over a web game in which feed ads are placed at the positions the page asks for.
 */
public class FeedAdContainerView extends FrameLayout {

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the ad's view to this layer, {@code width} px wide (whole width if not above 0). */
    public void attachAdView(int width, ViewGroup adView) {
        ViewHelper.detach(adView);
        addView(adView, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Moves the ad's view to (x, y) px in this layer and shows or hides it; while {@code pause} is set the
     * view keeps its place.
     */
    public void updateAdViewPosition(ViewGroup adView, int x, int y, boolean visible, boolean pause) {
        if (adView == null || adView.getParent() != this) {
            return;
        }
        if (!pause) {
            adView.setTranslationX(x);
            adView.setTranslationY(y);
        }
        adView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the ad's view again in this layer (after a close or a reload), or hides it. */
    public void refreshAdView(ViewGroup adView, boolean visible) {
        if (adView == null) {
            return;
        }
        if (adView.getParent() != this) {
            ViewHelper.detach(adView);
            addView(adView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        adView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
