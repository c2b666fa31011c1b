package com.syvetor.drama.play;

import com.airbnb.lottie.LottieAnimationView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/** Animation asset names are hidden strings, which the decoder stand-in gives as "": no such asset, no animation. */
@Implements(LottieAnimationView.class)
public class ShadowHiddenLottie extends ShadowView {
    @Implementation
    protected void setAnimation(String assetName) {
    }
}
