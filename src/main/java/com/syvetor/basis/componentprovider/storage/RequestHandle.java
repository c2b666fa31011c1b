/*
 * Controls one ad request's life: load or preload, show, pause and resume, release, and reads back
 * its request and its loaded ad. Every default method is an alias that forwards to an abstract
 * one, so an implementation writes each action once.
 */
package com.syvetor.basis.componentprovider.storage;

import android.app.Activity;

import com.syvetor.basis.componentprovider.flags.bean.ReportInfo;
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo;

/** A running ad request, made by the ad provider from a RequestInfo. */
public interface RequestHandle {
    void load();

    default void loadAd() {
        load();
    }

    void preload();

    void reload();

    /**
     * This passes a null activity, so show(Activity) has to accept null.
     */
    default void show() {
        show(null);
    }

    void show(Activity activity);

    void pause();

    void resume();

    void release();

    boolean isReady();

    RequestInfo getRequestInfo();

    default RequestInfo getAdParam() {
        return getRequestInfo();
    }

    ReportInfo getAdInfo();

    void setCallback(RequestCallback callback);

    default void setListener(RequestCallback callback) {
        setCallback(callback);
    }
}
