package com.syvetor.basis.componentprovider;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo;
import com.syvetor.basis.componentprovider.flags.bean.RouteInfo;
import com.syvetor.basis.componentprovider.flags.bean.ValidCache;
import com.syvetor.basis.componentprovider.storage.RequestHandle;

import java.util.List;

/** The ad component: starts the ad SDK, makes ad requests, knows the cached ads. */
public interface IAdService extends IProvider {
    void preInit(Application application, RouteInfo routeInfo);

    void init(Application application, RouteInfo routeInfo);

    void setEnabled(Application application, boolean enabled);

    void setTestDeviceId(String deviceId);

    int getSDKVersionCode();

    String getSDKVersionName();

    RequestHandle createAd(RequestInfo requestInfo);

    RequestHandle createFeedAd(RequestInfo requestInfo);

    boolean isAdShowing();

    /** Hears each change of {@link #isAdShowing()} (true: an ad shows; false: it is gone) until removed. */
    default void addAdStateListener(unnamed.AdCallback<Boolean> listener) {
    }

    default void removeAdStateListener(unnamed.AdCallback<Boolean> listener) {
    }

    List<ValidCache> getValidCaches(String position, int count);

    boolean isPangleEnabled();

    /** Starts the Pangle SDK; {@code onReady} runs once it has started. */
    void initPangleSdk(Context context, Runnable onReady);
}
