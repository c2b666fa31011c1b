/*
 * Loads one banner ad into a caller-supplied container, keeps the rendered ad view, and lets a
 * list item show it again or retry the load. The constructor builds an AdWorker for the
 * container's activity and registers a listener. Once an ad loads it is shown at once. Once shown,
 * its view is picked up from the container into adView. On close, the registered
 * ItemRemoveListener is told which holder to remove. showOrReload either reuses that cached view
 * or starts another load, and destroy releases the worker and drops the view and callback.
 */
package com.telmeno.core.contentsdk.baidu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import unnamed.AdLogListener;
import unnamed.StringValueHolder;
import unnamed.ViewVisibility;

public final class BaiduAdLoader {

    /**
     * Retry cap checked in showOrReload; because the test is retryCount > 5 and the increment
     * comes after it, at most six loads are started (counts 0 through 5 pass).
     */
    private static final int MAX_RETRY_COUNT = 5;

    /**
     * Stays null when no activity can be found for the container, and is set to null by destroy;
     * in both cases showOrReload starts no load.
     */
    private AdWorker adWorker;
    /**
     * Filled by onAdShowed and null until an ad has rendered; showOrReload uses it to choose
     * between loading and showing.
     */
    private View adView;
    private ContentBaiduInfoItemXmView.ItemRemoveListener callback;

    private int retryCount;

    public BaiduAdLoader(final ViewGroup flContainer, final StringValueHolder holder) {
        final AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(flContainer);
        Activity topActivity = ActivityUtils.getActivityByContext(flContainer.getContext());
        // Without an Activity no worker or listener is created, so later calls never load
        // anything.
        if (topActivity == null) {
            return;
        }
        // The holder's value becomes the ad scene request; the holder itself is kept by the
        // listener and passed back on close.
        adWorker = new AdWorker(topActivity, new SceneAdRequest(holder.getValue()), params);
        adWorker.setAdListener(new AdLogListener() {
            @Override
            public void onAdLoaded() {
                long startTime = System.currentTimeMillis();
                // Showing happens right after the load, into the banner container set in params.
                adWorker.show(topActivity);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880683L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClosed() {
                long startTime = System.currentTimeMillis();
                if (callback != null) {
                    // Hands back the same holder that built the request, so the listener can
                    // remove the matching item.
                    callback.onItemRemoved(holder);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880683L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdShowed() {
                long startTime = System.currentTimeMillis();
                // Callbacks can still arrive after destroy has cleared adWorker; returning here
                // leaves adView null.
                if (adWorker == null) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880683L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                AdWorkerParams workerParams = adWorker.getParams();
                ViewGroup container = workerParams == null ? null : workerParams.getBannerContainer();
                if (container != null) {
                    // the last child of the banner container is the rendered ad
                    adView = container.getChildAt(container.getChildCount() - 1);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880683L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    public void destroy() {
        long startTime = System.currentTimeMillis();
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }

        adView = null;
        callback = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880683L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setCallback(ContentBaiduInfoItemXmView.ItemRemoveListener callback) {
        long startTime = System.currentTimeMillis();
        this.callback = callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880683L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public View getAdView() {
        long startTime = System.currentTimeMillis();
        View view = adView;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880683L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    public void showOrReload() {
        long startTime = System.currentTimeMillis();
        if (adView == null) {
            if (retryCount > MAX_RETRY_COUNT || adWorker == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880683L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            retryCount++;
            adWorker.load();
        } else {
            // An ad that has already rendered is only made visible again, with no new load and no
            // change to the retry count.
            ViewVisibility.showView(adView);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880683L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
