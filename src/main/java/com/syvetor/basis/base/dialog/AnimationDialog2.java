package com.syvetor.basis.base.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * An {@link AnimationDialog} that, once its in animation has ended, plays the fly animation of its
 * reward ({@link #playFlyAnimation()}).
 */
public abstract class AnimationDialog2 extends AnimationDialog {

    public AnimationDialog2(@NonNull Context context) {
        super(context);
    }

    public AnimationDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    void onShown() {
        playFlyAnimation();
    }

    protected void playFlyAnimation() {
    }
}
