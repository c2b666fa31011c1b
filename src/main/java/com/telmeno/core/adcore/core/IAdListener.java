/*
 * Callbacks an AdWorker reports to its owner for loading, showing, clicks, closing, and video or
 * reward progress.
 */
package com.telmeno.core.adcore.core;

/**
 * 广告加载与展示的回调
 */
public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onRewardFinish();

    void onVideoFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
