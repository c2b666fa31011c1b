/*
 * A mutable holder of ad-request settings with no checks: every setter stores its argument as
 * given, null included. The position lives in one field that six setters write and four getters
 * read, so whichever alias runs last wins. The page id has three setters and the listener has
 * three, each sharing one field in the same way. getContext falls back to the activity, so a
 * caller may set either one of the two.
 */
package com.syvetor.basis.componentprovider.flags.bean;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.syvetor.basis.componentprovider.storage.RequestCallback;

/**
 * One ad request: where it shows (the ad position; callers set it under several names), on which page,
 * in which activity and container, whether it only preloads, and who hears its answers.
 */
public class RequestInfo {
    /**
     * Set on its own, this wins over the activity in getContext.
     */
    private Context context;
    private Activity activity;
    private String positionId;
    private String pageId;
    private boolean preload;
    private ViewGroup container;
    private ViewGroup bannerContainer;
    /**
     * Only one listener is kept, so a second setListener, setCallback or setAdListener call
     * replaces the first.
     */
    private RequestCallback listener;

    /**
     * Example: with only setActivity(a) called, this returns a; with setContext(c) also called, it
     * returns c; with neither, it returns null.
     */
    public Context getContext() {
        return context != null ? context : activity;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * Example: setPosition("x") then setAdId("y") leaves getPositionId, getAdPositionId, getAdId
     * and getPreloadPosition all returning "y".
     */
    public void setPosition(String position) {
        setPositionId(position);
    }

    public void setAdPosition(String position) {
        setPositionId(position);
    }

    public void setAdPositionId(String position) {
        setPositionId(position);
    }

    public String getAdPositionId() {
        return positionId;
    }

    public String getAdId() {
        return positionId;
    }

    public void setAdId(String adId) {
        setPositionId(adId);
    }

    public void setPosId(String posId) {
        setPositionId(posId);
    }

    /** The position a preload was made for. */
    public String getPreloadPosition() {
        // This reads the same shared field, so a later alias setter changes the value reported
        // here too.
        return positionId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPage(String page) {
        setPageId(page);
    }

    /**
     * A scene set here overwrites any page id set earlier, and the reverse.
     */
    public void setAdScene(String scene) {
        setPageId(scene);
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public RequestCallback getListener() {
        return listener;
    }

    public void setListener(RequestCallback listener) {
        this.listener = listener;
    }

    public void setCallback(RequestCallback callback) {
        setListener(callback);
    }

    public void setAdListener(RequestCallback callback) {
        setListener(callback);
    }
}
