/*
 * Contract a template fulfils so ad code can reach its root container, its layout resource and its
 * individual views, and can bind one ad's data into them. The generic getAdContainer lets callers
 * receive the root as whatever ViewGroup subtype they expect, but that cast is checked only at the
 * call site.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseNativeAd;

/**
 * 信息流广告模板：布局、各个视图，以及绑定广告数据
 */
public interface INativeAdRender {
    <T extends ViewGroup> T getAdContainer();

    int getAdContainerLayout();

    ImageView getAdTagIV();

    TextView getAdTitleTV();

    ViewGroup getBannerContainer();

    ImageView getBannerIV();

    TextView getBtnTV();

    View getClickView();

    View getCloseBtn();

    Context getContext();

    TextView getDesTV();

    ImageView getIconIV();

    void setDisplayMarquee(boolean displayMarquee);

    void setEnableDownloadGuide(boolean enable);

    void setNativeDate(BaseNativeAd<?> nativeAd);

    void setWrapHeight(boolean wrapHeight);
}
