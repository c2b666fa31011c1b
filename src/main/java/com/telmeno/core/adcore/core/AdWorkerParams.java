/*
 * Holds the display options one ad request carries: a banner container, video tip text, button
 * colors, a splash animation switch and the ad scene. AdService fills the container and scene from
 * the host's request. AdWorker reads the scene and passes the whole object to each source when it
 * creates a loader.
 */
package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/**
 * 一次广告请求的展示参数
 */
public class AdWorkerParams {
    private ViewGroup bannerContainer;
    private String videoTips;
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;
    private boolean shouldShowTTSplashAnim;
    private String adScene;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    /**
     * Keeps the caller's array itself, and the getter returns that same array, so later changes to
     * the array show through here.
     */
    public void setDrawVideoBtnColors(int[] drawVideoBtnColors) {
        this.drawVideoBtnColors = drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public void setDrawVideoBtnTextColor(int drawVideoBtnTextColor) {
        this.drawVideoBtnTextColor = drawVideoBtnTextColor;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    public void setShouldShowTTSplashAnim(boolean shouldShowTTSplashAnim) {
        this.shouldShowTTSplashAnim = shouldShowTTSplashAnim;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }
}
