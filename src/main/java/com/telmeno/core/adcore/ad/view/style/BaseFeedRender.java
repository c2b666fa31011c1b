/*
 * Binds a feed native ad and turns its close button into a working dismiss control. After the base
 * class binds the ad, a close button that exists is shown and given a click handler. The handler
 * detaches the ad container from the view tree, and also its parent when that parent's class
 * matches one of four class names. It then tells the ad's listener the ad was closed and reports
 * the click to the Sensors Data auto-track helper. The handler reads the shared mAdContainer field
 * when clicked, not when bound.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.IAdListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.BaseNativeAd;
import unnamed.ViewVisibility;

public abstract class BaseFeedRender extends BaseNativeAdRender {

    public BaseFeedRender(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public void setNativeDate(final BaseNativeAd<?> unifiedNativeAd) {
        long currentTimeMillis = System.currentTimeMillis();
        super.setNativeDate(unifiedNativeAd);
        View closeBtn = getCloseBtn();
        // With a null ad the close button keeps its current visibility and listener, since the
        // handler needs the ad to reach its listener.
        if (unifiedNativeAd != null && closeBtn != null) {
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener((view) -> {
                long clickStartMillis = System.currentTimeMillis();
                // The parent is looked up at click time, so if the container is already detached
                // it is null and only the container detach below runs.
                ViewGroup adViewParent = (ViewGroup)mAdContainer.getParent();
                if (adViewParent != null) {
                    try {
                        String className = adViewParent.getClass().getName();
                        // Known wrapper containers are detached together with the ad
                        if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(className)
                                || StringDecoder.decode(new byte[]{},new byte[]{}).equals(className)
                                || StringDecoder.decode(new byte[]{},new byte[]{}).equals(className)
                                || StringDecoder.decode(new byte[]{},new byte[]{}).equals(className)) {
                            // The matched wrapper is detached before the container, so the wrapper
                            // leaves the screen together with the ad.
                            ViewVisibility.detachView(adViewParent);
                        }
                    } catch (Exception e) {
                    }
                }
                // Each detach has its own try block, so a failure on the parent still lets the
                // container be removed and onAdClosed still fire.
                try {
                    ViewVisibility.detachView(mAdContainer);
                } catch (Exception e) {
                }
                // This is the ad captured when setNativeDate ran; binding another ad to the same
                // close button replaces this handler.
                IAdListener adListener = unifiedNativeAd.getAdListener();
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                long clickElapsed = System.currentTimeMillis() - clickStartMillis;
                if (clickElapsed > 1698407880462L) {
                    System.out.println(clickElapsed
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880462L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
