package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.basis.R;

import unnamed.AnimationUtils;

/**
 * A dialog whose content comes in and goes out with an animation. Subclasses give the layout
 * ({@link #getLayoutResource()}) and find their views in {@link #init()}. {@link #dismiss()} plays the out
 * animation and then calls {@link #callDismiss()}, which closes the window.
 */
public abstract class AnimationDialog extends Dialog {

    private View mContentView;
    private boolean mDismissing;

    public AnimationDialog(@NonNull Context context) {
        this(context, R.style.basis_animation_dialog);
    }

    public AnimationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    /** Called once the content view is set. */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        ViewGroup content = findViewById(android.R.id.content);
        mContentView = content.getChildAt(0);
        init();
    }

    @Nullable
    protected AnimationSet getInAnimation() {
        return AnimationUtils.createBounceInAnimation(getContext());
    }

    @Nullable
    protected AnimationSet getOutAnimation() {
        return AnimationUtils.createScaleOutAnimation(getContext());
    }

    @Override
    public void show() {
        super.show();
        mDismissing = false;
        AnimationSet in = mContentView == null ? null : getInAnimation();
        if (in == null) {
            onShown();
            return;
        }
        in.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                onShown();
            }
        });
        mContentView.startAnimation(in);
    }

    /** The in animation has ended (or there was none). */
    void onShown() {
    }

    @Override
    public void dismiss() {
        if (mDismissing) {
            return;
        }
        AnimationSet out = isShowing() && mContentView != null ? getOutAnimation() : null;
        if (out == null) {
            callDismiss();
            return;
        }
        mDismissing = true;
        out.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mContentView.post(AnimationDialog.this::callDismiss);
            }
        });
        mContentView.startAnimation(out);
    }

    /** Closes the window at once, without the out animation. */
    public void dismissNoAnimation() {
        if (mContentView != null) {
            mContentView.clearAnimation();
        }
        callDismiss();
    }

    /** Closes the window; the last step of every dismiss. */
    protected void callDismiss() {
        mDismissing = false;
        super.dismiss();
    }

    private abstract static class AnimationEndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
