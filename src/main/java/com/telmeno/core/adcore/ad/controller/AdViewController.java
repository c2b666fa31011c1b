package com.telmeno.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/** 广告视图随容器销毁：容器离开窗口（页面关闭）时销毁广告 */
public final class AdViewController {
    private AdViewController() {
    }

    public static void bindDestroy(ViewGroup container, View adView, Runnable destroy) {
        if (container == null || destroy == null) {
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                if (adView != null && adView.getParent() == container) {
                    container.removeView(adView);
                }
                destroy.run();
            }
        });
    }
}
