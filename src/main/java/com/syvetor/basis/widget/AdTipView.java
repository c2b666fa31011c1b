package com.syvetor.basis.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.syvetor.basis.R;

/**
 * A short tip shown over the page while an ad plays (e.g. what watching it earns). It is bound to one ad
 * position and removes itself after {@link #SHOW_MILLIS}.
 */
public class AdTipView extends AppCompatTextView {

    static final long SHOW_MILLIS = 3000;

    private final Activity mActivity;
    private String mPositionId;

    public AdTipView(Activity activity) {
        super(activity);
        mActivity = activity;
        setBackgroundResource(R.drawable.basis_ad_tip_bg);
        setTextColor(getResources().getColor(R.color.basis_ad_tip_text));
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.basis_ad_tip_padding);
        setPadding(padding, padding, padding, padding);
    }

    /** Binds the tip text to an ad position; {@code onClick} (may be null) runs when the tip is tapped. */
    public void bindTip(String positionId, String tip, View.OnClickListener onClick) {
        mPositionId = positionId;
        setText(tip);
        setOnClickListener(onClick);
    }

    /** Shows the tip over the page if it is bound to this ad position. */
    public void showTip(String positionId) {
        if (mActivity.isFinishing() || TextUtils.isEmpty(getText()) || !TextUtils.equals(mPositionId, positionId)) {
            return;
        }
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        ViewHelper.detach(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.basis_ad_tip_top);
        content.addView(this, lp);
        postDelayed(() -> ViewHelper.detach(this), SHOW_MILLIS);
    }
}
