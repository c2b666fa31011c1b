package com.syvetor.syhsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.syvetor.basis.componentprovider.IAdService;
import com.syvetor.basis.componentprovider.flags.bean.ErrorInfo;
import com.syvetor.basis.componentprovider.flags.bean.ReportInfo;
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo;
import com.syvetor.basis.componentprovider.flags.bean.RouteInfo;
import com.syvetor.basis.componentprovider.flags.bean.ValidCache;
import com.syvetor.basis.componentprovider.storage.RequestCallback;
import com.syvetor.basis.componentprovider.storage.RequestHandle;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdCallbackHandler;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.AdManager;

/**
 * The app's ad component ({@link IAdService}): each request is a scene ad of the ad SDK ({@link AdManager} over its
 * AdWorker), and what the SDK reports goes to the request's callback.
 */
public class SyhAdService implements IAdService {
    private final Set<Handle> loaded = new CopyOnWriteArraySet<>();
    private volatile int showing;

    @Override
    public void init(Context context) {
    }

    @Override
    public void preInit(Application application, RouteInfo routeInfo) {
        init(application, routeInfo);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init(Application application, RouteInfo routeInfo) {
        if (AdCoreConfig.isInitialized()) {
            return;
        }
        AdCoreConfig.Params params = new AdCoreConfig.Params();
        if (routeInfo != null) {
            params.productId = routeInfo.productId;
            params.appId = routeInfo.appKey;
            if (routeInfo.mainActivityClass != null && Activity.class.isAssignableFrom(routeInfo.mainActivityClass)) {
                params.launchActivityClass = (Class<? extends Activity>) routeInfo.mainActivityClass;
            }
        }
        AdCoreConfig.init(application, params, new AdCallbackHandler());
    }

    @Override
    public void setEnabled(Application application, boolean enabled) {
        if (AdCoreConfig.isInitialized()) {
            AdCoreConfig.getParams().adEnabled = enabled;
        }
    }

    @Override
    public void setTestDeviceId(String deviceId) {
    }

    @Override
    public int getSDKVersionCode() {
        return SdkConstants.versionCode;
    }

    @Override
    public String getSDKVersionName() {
        return String.valueOf(SdkConstants.versionCode);
    }

    @Override
    public RequestHandle createAd(RequestInfo requestInfo) {
        return new Handle(requestInfo);
    }

    @Override
    public RequestHandle createFeedAd(RequestInfo requestInfo) {
        return new Handle(requestInfo);
    }

    @Override
    public boolean isAdShowing() {
        return showing > 0;
    }

    /** The loaded, not yet shown ads of a position, the highest eCPM first, at most count. */
    @Override
    public List<ValidCache> getValidCaches(String position, int count) {
        List<ValidCache> caches = new ArrayList<>();
        for (Handle handle : loaded) {
            if (position != null && position.equals(handle.info.getPositionId())) {
                ReportInfo info = handle.getAdInfo();
                ValidCache cache = new ValidCache();
                cache.id = info.adId;
                cache.ecpm = info.ecpm;
                cache.price = info.ecpm;
                cache.count = 1;
                caches.add(cache);
            }
        }
        Collections.sort(caches);
        return caches.size() > count ? new ArrayList<>(caches.subList(0, count)) : caches;
    }

    @Override
    public boolean isPangleEnabled() {
        return false;
    }

    @Override
    public void initPangleSdk(Context context, Runnable onReady) {
        if (onReady != null) {
            onReady.run();
        }
    }

    /** One request: its scene ad, made on first use; the callback is the request's listener. */
    private final class Handle implements RequestHandle, IAdListener2 {
        final RequestInfo info;
        private AdManager manager;

        Handle(RequestInfo info) {
            this.info = info;
        }

        private AdManager manager() {
            if (manager == null) {
                AdWorkerParams params = new AdWorkerParams();
                params.setBannerContainer(info.getBannerContainer() != null ? info.getBannerContainer() : info.getContainer());
                params.setAdScene(info.getPageId());
                Context context = info.getActivity() != null ? info.getActivity() : info.getContext();
                manager = new AdManager(context, new SceneAdRequest(info.getPositionId()), params, this);
            }
            return manager;
        }

        private RequestCallback callback() {
            RequestCallback callback = info.getListener();
            return callback != null ? callback : new RequestCallback();
        }

        @Override
        public void load() {
            manager().start();
        }

        @Override
        public void preload() {
            manager().preload();
        }

        @Override
        public void reload() {
            manager().reloadCache();
        }

        @Override
        public void show(Activity activity) {
            manager().showAd(activity != null ? activity : info.getActivity());
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void release() {
            loaded.remove(this);
            if (manager != null) {
                manager.release();
            }
        }

        @Override
        public boolean isReady() {
            return manager != null && manager.getLoader() != null;
        }

        @Override
        public RequestInfo getRequestInfo() {
            return info;
        }

        @Override
        public ReportInfo getAdInfo() {
            ReportInfo report = new ReportInfo();
            AdLoader loader = manager != null ? manager.getLoader() : null;
            if (loader != null) {
                report.adId = loader.getPositionId();
                report.ecpm = loader.getEcpm();
                report.adObject = loader;
            }
            return report;
        }

        @Override
        public void setCallback(RequestCallback callback) {
            info.setListener(callback);
        }

        @Override
        public void onAdLoaded() {
            loaded.add(this);
            callback().onAdLoaded();
            callback().onSuccess();
        }

        @Override
        public void onAdFailed(String msg) {
            callback().onAdFailed(msg);
            callback().onFailure(msg);
        }

        @Override
        public void onAdShowed() {
            loaded.remove(this);
            showing++;
            callback().onAdShowed();
            callback().onAdExposed();
        }

        @Override
        public void onAdShowFailed() {
            callback().onAdShowFailed(new ErrorInfo(-1, null));
        }

        @Override
        public void onAdShowFailed(com.telmeno.core.adcore.core.bean.ErrorInfo errorInfo) {
            callback().onAdShowFailed(new ErrorInfo(errorInfo != null ? errorInfo.getCode() : -1,
                    errorInfo != null ? errorInfo.getMessage() : null));
        }

        @Override
        public void onAdClicked() {
            callback().onAdClicked();
        }

        @Override
        public void onAdClosed() {
            showing = Math.max(0, showing - 1);
            callback().onAdClosed();
        }

        @Override
        public void onRewardFinish() {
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

        @Override
        public void onStimulateFail(com.telmeno.core.adcore.core.bean.ErrorInfo errorInfo) {
        }

        @Override
        public void onAdExtraReward(ExtraRewardInfo rewardInfo) {
        }
    }
}
