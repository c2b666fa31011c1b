/*
 * Ties a teardown action to the moment a container leaves its window: bindDestroy registers a
 * listener on root that runs onDetach on the first detach.
 */
package com.telmeno.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/**
 * 平台广告视图的生命期跟随它的外层：外层离开窗口时（页面关闭、被移除）执行 onDetach（销毁广告视图）一次
 */
public class AdViewController {
    public static void bindDestroy(ViewGroup root, View adView, Runnable onDetach) {
        // With no root there is nothing to watch, and with no onDetach there is nothing to run, so
        // no listener is registered.
        if (root == null || onDetach == null) {
            return;
        }
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering before running makes onDetach fire only once, even if root is
                // attached and detached again later.
                v.removeOnAttachStateChangeListener(this);
                onDetach.run();
            }
        });
    }
}
