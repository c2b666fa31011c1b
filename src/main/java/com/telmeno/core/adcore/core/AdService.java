/*
 * Bridges the host's ad component interface to the ad core. preInit loads the ad cache. init
 * builds the SDK params from the route info, then registers the module service and sets up
 * AdCoreConfig. Each createAd call wraps one AdManager in a Handle. Handles pass AdManager events
 * on to the request's RequestCallback, posting load results to the UI thread, and keep a shared
 * count of ads on screen that feeds isAdShowing and the state listeners. The version getters and
 * initPangleSdk depend on init having run, because they read the registered service or the
 * initialized AdCoreConfig.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.syvetor.basis.componentprovider.IAdService;
import com.syvetor.basis.componentprovider.flags.bean.ReportInfo;
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo;
import com.syvetor.basis.componentprovider.flags.bean.RouteInfo;
import com.syvetor.basis.componentprovider.flags.bean.ValidCache;
import com.syvetor.basis.componentprovider.storage.RequestCallback;
import com.syvetor.basis.componentprovider.storage.RequestHandle;
import com.syvetor.syhsdk.AdSdkManager;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.log.LogFilter;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.statistics.third_party.ThirdPartyUploader;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLogListener;
import unnamed.AdManager;
import unnamed.HandlerUtils;
import unnamed.ValidCacheManager;

/** 广告组件（ComponentManager.getAdProvider）：宿主经它启动广告 SDK，按 RequestInfo 建广告请求（AdManager） */
public class AdService implements IAdService {
    /**
     * Kept here so that a setEnabled call made before init still reaches the params that init
     * builds; starts as true.
     */
    private volatile boolean enabled = true;
    /**
     * Number of ads currently on screen through any Handle: raised on each show event, lowered on
     * each close, and never below zero.
     */
    private volatile int showing;
    /**
     * Copy-on-write list, so a listener can be added or removed while notifyAdState is iterating
     * without disturbing that pass.
     */
    private final List<unnamed.AdCallback<Boolean>> stateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void addAdStateListener(unnamed.AdCallback<Boolean> listener) {
        stateListeners.add(listener);
    }

    @Override
    public void removeAdStateListener(unnamed.AdCallback<Boolean> listener) {
        stateListeners.remove(listener);
    }

    /**
     * Passes each listener the current showing state; isAdShowing is read again for each listener
     * rather than once for the whole pass.
     */
    private void notifyAdState() {
        for (unnamed.AdCallback<Boolean> listener : stateListeners) {
            listener.onResult(isAdShowing());
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void preInit(Application application, RouteInfo routeInfo) {
        // Loads AdCache before init runs; AdWorker.reloadCache later reads local position configs
        // from AdCache.
        AdCache.load(application);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init(Application application, RouteInfo routeInfo) {
        // The rest of init hands this params object to SceneAdService and AdCoreConfig, so fields
        // set on it here are seen by both.
        AdSdkParams params = AdSdkManager.getInstance().getSdk(routeInfo);
        params.adEnabled = enabled;
        // The route's main class is used as the launch activity only when it is an Activity
        // subtype, which is what makes the unchecked cast below hold; otherwise the params keep
        // their own value.
        if (routeInfo.mainActivityClass != null && Activity.class.isAssignableFrom(routeInfo.mainActivityClass)) {
            params.launchActivityClass = (Class<? extends Activity>) routeInfo.mainActivityClass;
        }
        ThirdPartyUploader.getInstance().setStatisticsClass(params.statisticsClass);
        LogFilter.getInstance().setEnabled(params.logConfigs);
        // getSDKVersionCode and getSDKVersionName look this service up through ServiceLocator, so
        // they rely on init having run first.
        ServiceLocator.register(IModuleSceneAdService.class, new SceneAdService(application, params));
        AdCoreConfig.init(application, params, new AdCallbackHandler());
        unnamed.RefreshScheduler.startRefresh();
    }

    @Override
    public void setEnabled(Application application, boolean enabled) {
        // The field is updated even before init. Once AdCoreConfig holds params, the live params
        // are changed too, so the switch applies both before and after init.
        this.enabled = enabled;
        if (AdCoreConfig.getParams() != null) {
            AdCoreConfig.getParams().adEnabled = enabled;
        }
    }

    @Override
    public void setTestDeviceId(String deviceId) {
        // 各平台的测试设备开关不在本构建的替身中
    }

    @Override
    public int getSDKVersionCode() {
        return ServiceLocator.getService(IModuleSceneAdService.class).getSDKVersionCode();
    }

    @Override
    public String getSDKVersionName() {
        return ServiceLocator.getService(IModuleSceneAdService.class).getSDKVersionName();
    }

    @Override
    public RequestHandle createAd(RequestInfo requestInfo) {
        // createAd and createFeedAd build the same Handle type from the request info.
        return new Handle(requestInfo);
    }

    @Override
    public RequestHandle createFeedAd(RequestInfo requestInfo) {
        return new Handle(requestInfo);
    }

    @Override
    public boolean isAdShowing() {
        // True while at least one shown ad has not yet reported close; for example, two shows and
        // one close leave the count at 1.
        return showing > 0;
    }

    @Override
    public List<ValidCache> getValidCaches(String position, int count) {
        // Each pooled cache becomes one bean with count 1. The id is the loader's position id,
        // ecpm takes the cache's score, and price takes the loader's own ecpm, so those two fields
        // can differ.
        List<ValidCache> result = new ArrayList<>();
        for (com.telmeno.core.adcore.ad.cache.ValidCache cache : ValidCacheManager.getInstance().getValidCaches(position, count)) {
            ValidCache bean = new ValidCache();
            bean.id = cache.loader.getPositionId();
            bean.ecpm = cache.score;
            bean.price = cache.loader.getEcpm();
            bean.count = 1;
            result.add(bean);
        }
        return result;
    }

    @Override
    public boolean isPangleEnabled() {
        // True only after init has initialized AdCoreConfig and its enabled switch is on.
        return AdCoreConfig.isInitialized() && AdCoreConfig.isEnabled();
    }

    @Override
    public void initPangleSdk(Context context, Runnable onReady) {
        // Before init, onReady is never run, so a caller waiting on it gets no call. After init,
        // every ad source is initialized and then onReady runs synchronously on the calling
        // thread.
        if (!AdCoreConfig.isInitialized()) {
            return;
        }
        AdSourceManager.getInstance().initAll();
        if (onReady != null) {
            onReady.run();
        }
    }

    /** the host's answers to the SDK's modules, from the SDK params that it built */
    private static final class SceneAdService extends IModuleSceneAdService.EmptyService {
        private final Application application;
        /**
         * The same params object that init passed to AdCoreConfig; the getters read its fields on
         * each call rather than copying them.
         */
        private final AdSdkParams params;

        SceneAdService(Application application, AdSdkParams params) {
            this.application = application;
            this.params = params;
        }

        @Override
        public Application getApplication() {
            return application;
        }

        @Override
        public int getNetMode() {
            return params.netMode;
        }

        @Override
        public String getPrdId() {
            return params.productId;
        }

        @Override
        public boolean isDebug() {
            return params.debug;
        }

        @Override
        public void trackEvent(String eventName, org.json.JSONObject properties) {
            // Event tracking requested by SDK modules goes to AdSdk.trackEvent unchanged.
            AdSdk.trackEvent(eventName, properties);
        }
    }

    /** 一个广告请求：RequestInfo 的广告位与容器交给 AdManager，回调转给 RequestInfo 的 listener */
    private class Handle extends AdLogListener implements RequestHandle {
        private final RequestInfo info;
        /**
         * The Handle is its own AdManager listener, which is how the event methods below are
         * reached.
         */
        private final AdManager manager;

        Handle(RequestInfo info) {
            this.info = info;
            AdWorkerParams params = new AdWorkerParams();
            // A dedicated banner container wins; otherwise the request's general container is used
            // for the banner.
            params.setBannerContainer(info.getBannerContainer() != null ? info.getBannerContainer() : info.getContainer());
            params.setAdScene(info.getPageId());
            // The request's page id becomes the ad scene, and its position id becomes the
            // requested ad id.
            manager = new AdManager(info.getContext(), new SceneAdRequest(info.getPositionId()), params, this);
        }

        private RequestCallback callback() {
            // The listener is read on every event rather than stored, so a setCallback made after
            // creation applies to later events. A missing listener is replaced by a new default
            // RequestCallback, so the forwarding code never calls through null.
            RequestCallback callback = info.getListener();
            return callback != null ? callback : new RequestCallback();
        }

        @Override
        public void load() {
            manager.start();
        }

        @Override
        public void preload() {
            manager.preload();
        }

        @Override
        public void reload() {
            manager.reloadCache();
        }

        @Override
        public void show(Activity activity) {
            // A null activity falls back to the one carried by the request info.
            manager.showAd(activity != null ? activity : info.getActivity());
        }

        @Override
        public void pause() {
            manager.pause();
        }

        @Override
        public void resume() {
            manager.resume();
        }

        @Override
        public void release() {
            manager.release();
        }

        @Override
        public boolean isReady() {
            AdLoader loader = manager.getLoader();
            // Ready means a loader was filled and has not been shown yet; once that loader has
            // shown, this returns false.
            return loader != null && !loader.isShow();
        }

        @Override
        public RequestInfo getRequestInfo() {
            return info;
        }

        @Override
        public ReportInfo getAdInfo() {
            AdLoader loader = manager.getLoader();
            // With no filled loader, an empty ReportInfo is still returned, never null.
            ReportInfo report = new ReportInfo();
            if (loader != null) {
                report.adId = loader.getPositionId();
                report.ecpm = loader.getEcpm();
                report.adObject = loader.getNativeADData();
            }
            return report;
        }

        @Override
        public void setCallback(RequestCallback callback) {
            info.setListener(callback);
        }

        @Override
        public void onAdLoaded() { // the loading chain ends on a worker thread; the app's callbacks touch views
            HandlerUtils.runOnUiThread(() -> {
                // The loaded callback fires first and the success callback second, both on the UI
                // thread.
                callback().onAdLoaded();
                callback().onSuccess();
            }, false);
        }

        @Override
        public void onAdFailed(String msg) {
            HandlerUtils.runOnUiThread(() -> {
                callback().onAdFailed(msg);
                callback().onFailure(msg);
            }, false);
        }

        @Override
        public void onAdShowed() {
            // The count goes up and state listeners hear the new state before the request's own
            // callbacks. Unlike load results, these callbacks run on whatever thread delivered the
            // event.
            showing++;
            notifyAdState();
            callback().onAdShowed();
            callback().onAdExposed();
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // A null error becomes code -1 with a null message; otherwise code and message are
            // copied into the component's own ErrorInfo type.
            callback().onAdShowFailed(new com.syvetor.basis.componentprovider.flags.bean.ErrorInfo(
                    errorInfo != null ? errorInfo.getCode() : -1, errorInfo != null ? errorInfo.getMessage() : null));
        }

        @Override
        public void onAdClicked() {
            callback().onAdClicked();
        }

        @Override
        public void onAdClosed() {
            // Clamped at zero, so a close without a matching show cannot push the count negative:
            // a count of 0 stays 0.
            showing = Math.max(0, showing - 1);
            notifyAdState();
            callback().onAdClosed();
        }

        @Override
        public void onRewardFinish() {
            // Both reward callbacks fire, in this order.
            callback().onRewardFinish();
            callback().onRewardFinished();
        }

        @Override
        public void onVideoFinish() {
            callback().onVideoFinished();
        }

        @Override
        public void onSkippedVideo() {
            callback().onSkippedVideo();
        }

        @Override
        public void onStimulateSuccess() {
            callback().onStimulateSuccess();
        }
    }
}
