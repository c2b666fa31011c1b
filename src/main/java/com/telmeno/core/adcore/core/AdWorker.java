/*
 * Runs one ad position request. load fetches the position config, or reloadCache reuses a filled
 * pooled loader or a locally stored config. load(config) then builds a chain of source loaders,
 * with bidding sources first and waterfall sources after, and hands it to an AdLoadState with a
 * timeout. Each loader reports to a ChainListener, which passes fills to the chain and passes
 * show, click and reward events to the worker's IAdListener. A finished chain either pools the
 * winning loader and fires onAdLoaded, or fails with code -2 on timeout and -1 otherwise; show
 * then takes that loader out of the pool and displays it. A new load cancels any unfinished chain,
 * and AdWorkerFilter can mark a fill as too cheap to show.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.controller.AdPositionConfigManager;
import com.telmeno.core.adcore.ad.controller.PositionConfigRequest;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoadListener;
import com.telmeno.core.adcore.ad.loader.AdLoadState;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.cache.ValidCache;
import com.telmeno.core.adcore.ad.loader.AdRequestContext;
import com.telmeno.core.adcore.ad.loader.CachedAdLoader;
import com.telmeno.core.adcore.ad.loader.ValidCachePool;
import com.telmeno.core.adcore.ad.loader.NoFillLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.AdCallback2;
import unnamed.AdDispatcher;
import unnamed.AdStatisticsReporter;

/**
 * 一个广告位的请求：取广告位配置，按配置建加载链（竞价源在前，瀑布流在后），
 * 加载并把结果交给监听者；show 展示填充的广告。
 */
public class AdWorker implements AdRequestContext {
    /** 加载超时（毫秒） */
    public static final long LOAD_TIMEOUT = 15_000;

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private IAdListener adListener;
    /**
     * Timeout handed to each new AdLoadState; setTimeout affects only chains built by later load
     * calls.
     */
    private long timeoutMillis = LOAD_TIMEOUT;
    /**
     * Current load chain; null before the first load, after a config with no usable source, and
     * after destroy.
     */
    private AdLoadState loadState;
    /**
     * Set by AdWorkerFilter when the fill is below its limit; show and isReady then refuse the
     * fill, and each load(config) clears it.
     */
    private boolean filtered;
    /**
     * Returned by getLoaderChain while no chain exists, so callers always get a listener.
     */
    private final NoFillLoader noFill = new NoFillLoader();
    /**
     * Statistics per ad source id; cleared on each load(config), and reloadCache adds an entry for
     * a reused pooled loader.
     */
    private final Map<String, AdStatisticsRecord> statisticsRecords = new HashMap<>();
    private final AdLoadController loadController;
    private PositionConfigBean positionConfig;
    /**
     * Loader taken from ValidCachePool by reloadCache; getSucceedLoader falls back to it only when
     * the chain has no winner.
     */
    private AdLoader cachedLoader;

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, new AdWorkerParams(), null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener adListener) {
        this.context = context;
        this.request = request;
        // Null params are replaced with an empty AdWorkerParams, so getAdScene and the loaders
        // never see a null params object.
        this.params = params != null ? params : new AdWorkerParams();
        this.adListener = adListener;
        // The controller is keyed by the position id at construction, which is null when no
        // request was given.
        this.loadController = new AdLoadController(getPositionId());
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public String getIdentifier() {
        // The position id plus the object's hex hash code, which tells apart workers that share
        // one position in logs.
        return getPositionId() + "@" + Integer.toHexString(hashCode());
    }

    @Override
    public String getPositionId() {
        // Null when the worker was built without a request; the config request, the pool and the
        // controller then receive that null.
        return request != null ? request.getAdId() : null;
    }

    /** 标识本广告位请求（日志用） */
    public String getTag() {
        return getPositionId();
    }

    public String getAdScene() {
        return params.getAdScene();
    }

    /** 取广告位配置（服务端的回答，网络失败时用缓存的配置），然后加载 */
    public void load() {
        // The config lookup is asynchronous. A successful answer runs load(config); a failure goes
        // through notifyFailed with the manager's code and message.
        AdPositionConfigManager.getInstance(context).loadConfig(new PositionConfigRequest(AdCoreConfig.getProductId(),
                getPositionId(), new AdCallback2() {
            @Override
            public void onSuccess(PositionConfigBean config) {
                load(config);
            }

            @Override
            public void onFail(int code, String message) {
                notifyFailed(new ErrorInfo(code, message));
            }
        }));
    }

    /** 先用该广告位已填充、未展示的 loader（CachedAdLoader，不发请求）；没有时用缓存的广告位配置再加载一次 */
    public void reloadCache() {
        // Only the first pooled cache for this position is tried.
        List<ValidCache> caches = ValidCachePool.getInstance().get(getPositionId(), 1);
        if (!caches.isEmpty()) {
            // Wraps the pooled loader with the last config this worker used, which is null if this
            // worker has never loaded.
            CachedAdLoader node = new CachedAdLoader(this, positionConfig);
            node.setListener(adListener);
            node.tryCacheLoad(caches.get(0).loader);
            // On success no request is sent: the pooled loader becomes cachedLoader and gets its
            // own statistics record.
            if (node.isLoadSucceed()) {
                cachedLoader = caches.get(0).loader;
                AdStatisticsRecord record = new AdStatisticsRecord();
                record.setSlotId(cachedLoader.getPositionId());
                record.setAdBean(cachedLoader.getStatisticsAdBean());
                statisticsRecords.put(cachedLoader.getPositionId(), record);
                return;
            }
        }
        // Reached when the pool was empty or reuse failed. The locally stored config is used, and
        // a remote config load runs only when there is no stored config or it is empty.
        PositionConfigBean config = AdCache.getLocalConfig(getPositionId());
        if (config == null || config.isEmpty()) {
            load();
        } else {
            load(config);
        }
    }

    /** 按广告位配置加载 */
    public void load(PositionConfigBean config) {
        // Only an unfinished chain is cancelled; a finished chain is simply replaced, and its
        // winner is not taken out of the pool here.
        if (loadState != null && !loadState.isLoadFinished()) {
            loadState.cancel();
        }
        // All per-load state is reset before the new chain is built: the filter flag, any reused
        // pooled loader and the statistics records.
        filtered = false;
        cachedLoader = null;
        statisticsRecords.clear();
        positionConfig = config;
        loadController.reset();
        loadController.setStartTime(System.currentTimeMillis());
        // config must be non-null, because it is used here without a check. Its isUsePreStg flag
        // chooses between the retry strategy and the plain one for the controller.
        loadController.configure(config, config.getStgId());
        if (config.isUsePreStg()) {
            loadController.applyRetryStrategy(config);
        } else {
            loadController.applyStrategy(config);
        }
        List<AdLoader> loaders = new ArrayList<>();
        // Bidding loaders are added first and flagged with PROPERTY_BIDDING, then waterfall
        // loaders with property 0, so list order is chain order.
        addLoaders(loaders, config.getBidConfigs(), AdLoader.PROPERTY_BIDDING);
        addLoaders(loaders, config.getAdConfig(), 0);
        // When no usable source remains (empty lists, unknown platforms, or loaders that could not
        // be created), the load fails at once with code -1 and leaves no chain.
        if (loaders.isEmpty()) {
            loadState = null;
            notifyFailed(new ErrorInfo(-1, null));
            return;
        }
        // Each chain gets a fresh random request id and the current timeout.
        loadState = new AdLoadState(this, getPositionId(), config.getAdPositionType(), getAdScene(),
                UUID.randomUUID().toString(), loaders, timeoutMillis, (requestId, success) -> {
                    // On success the controller records the winner, the winner is pooled for reuse
                    // on this position, and then the listener is told. On failure the code is -2
                    // if the chain timed out and -1 for any other failure.
                    if (success) {
                        loadController.onLoadSuccess(this, getSucceedLoader());
                        ValidCachePool.getInstance().add(getPositionId(), getSucceedLoader());
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    } else {
                        notifyFailed(new ErrorInfo(loadState != null && loadState.isTimeout() ? -2 : -1, null));
                    }
                });
        loadState.load();
    }

    private void addLoaders(List<AdLoader> loaders, List<PositionConfigBean.PositionConfigItem> items, int property) {
        if (items == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : items) {
            // Platforms with no registered source are skipped; a found source is initialized
            // before it creates its loader.
            AdSource source = AdSourceManager.getInstance().getSource(item.getAdPlatform());
            if (source == null) {
                continue;
            }
            AdSourceManager.getInstance().initSource(item.getAdPlatform());
            // The listener is created before its loader because createLoader needs it. Its loader
            // field is filled in just after, and ChainListener checks for null until then.
            ChainListener listener = new ChainListener();
            AdLoader loader = source.createLoader(context, item, listener, params, getAdScene());
            if (loader == null) {
                continue;
            }
            listener.loader = loader;
            loader.setProperty(property);
            AdStatisticsRecord record = new AdStatisticsRecord();
            record.setSlotId(item.getAdId());
            // Order is the loader's index in the combined list, so waterfall orders continue after
            // the bidding ones: two bidding loaders and one waterfall loader get 0, 1 and 2. A
            // repeated ad id replaces the earlier record, while both loaders stay in the list.
            record.setOrder(loaders.size());
            record.setAdBean(loader.getStatisticsAdBean());
            statisticsRecords.put(item.getAdId(), record);
            loaders.add(loader);
        }
    }

    /**
     * The controller logs the error and its message, then the listener gets the code:message text;
     * for example, a timeout arrives as -2:null.
     */
    private void notifyFailed(ErrorInfo errorInfo) {
        loadController.onLoadError(this, null, errorInfo);
        loadController.onAdFailed(errorInfo.getMessage());
        if (adListener != null) {
            adListener.onAdFailed(errorInfo.toString());
        }
    }

    public void show(Activity activity) {
        AdLoader loader = getSucceedLoader();
        // With nothing filled, or a fill marked by the filter, the listener gets onAdShowFailed
        // instead.
        if (loader == null || filtered) {
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        // Taken out of the pool first, so a later reloadCache on this position cannot hand out a
        // loader that is already being shown.
        ValidCachePool.getInstance().remove(getPositionId(), loader);
        loader.show(activity);
    }

    /** 广告位的配置（最近一次加载所用） */
    public PositionConfigBean getPositionConfig() {
        return positionConfig;
    }

    /** 统计：广告准备好（预加载完成） */
    public void trackMPrepare() {
        loadController.recordRequest(this, getPositionId(), "prepare");
    }

    /** 统计：广告被取用 */
    public void trackMGet() {
        loadController.recordRequest(this, getPositionId(), "get");
    }

    public AdLoader getSucceedLoader() {
        // The chain's winner takes priority; cachedLoader counts only when there is no chain or
        // the chain has no winner.
        AdLoader loader = loadState != null ? loadState.getSucceedLoader() : null;
        return loader != null ? loader : cachedLoader;
    }

    public String getSucceedSourceId() {
        AdLoader loader = getSucceedLoader();
        return loader != null ? loader.getPositionId() : null;
    }

    public AdStatisticsRecord getStatisticsRecord(String sourceId) {
        return statisticsRecords.get(sourceId);
    }

    /** 加载链；广告位没有可加载的广告源时为 NoFillLoader */
    public AdLoadListener getLoaderChain() {
        return loadState != null ? loadState : noFill;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public boolean isReady() {
        // The same condition show checks before displaying a fill.
        return getSucceedLoader() != null && !filtered;
    }

    /** 宿主页面暂停 / 恢复：交给填充的 loader */
    public void pause() {
        AdLoader loader = getSucceedLoader();
        if (loader != null) {
            loader.pause();
        }
    }

    public void resume() {
        AdLoader loader = getSucceedLoader();
        if (loader != null) {
            loader.resume();
        }
    }

    public void destroy() {
        if (loadState != null) {
            loadState.cancel();
            // Walks the chain from firstLoader through each loader's next link, removing every
            // loader from the pool before destroying it, so no destroyed loader can be reused.
            for (AdLoader loader = loadState.firstLoader; loader != null; loader = loader.getNextLoader()) {
                ValidCachePool.getInstance().remove(getPositionId(), loader);
                loader.destroy();
            }
        }
        loadState = null;
    }

    /** 链上 loader 的回调：填充交给加载链，其余转给监听者 */
    private class ChainListener implements IAdListener2 {
        /**
         * Set right after the loader is created; events that arrive earlier find it null and skip
         * the loader-specific work.
         */
        AdLoader loader;

        @Override
        public void onAdLoaded() {
            // A fill goes only to the chain, which decides the winner. The worker's listener hears
            // onAdLoaded later, from the chain's completion callback, not from here.
            if (loadState != null && loader != null) {
                loadState.onLoaderSucceed(loader);
            }
        }

        @Override
        public void onAdFailed(String msg) {
            // One source failing is only recorded on that loader; whether the whole request fails
            // is decided by the chain.
            if (loader != null) {
                loader.loadFailStat(msg);
            }
        }

        @Override
        public void onAdShowed() {
            if (loader != null) {
                // The show report and the AdDispatcher.loadAd call for this loader both happen
                // before the listener is told.
                AdStatisticsReporter.reportAdShow(loader.getStatisticsAdBean(), null, 1, null);
                AdDispatcher.getInstance().loadAd(loader);
            }
            if (adListener != null) adListener.onAdShowed();
        }

        @Override
        public void onAdShowFailed() {
            if (adListener != null) adListener.onAdShowFailed();
        }

        @Override
        public void onAdClicked() {
            if (loader != null) AdStatisticsReporter.reportAdClick(loader.getStatisticsAdBean());
            if (adListener != null) adListener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            if (adListener != null) adListener.onAdClosed();
        }

        @Override
        public void onRewardFinish() {
            if (adListener != null) adListener.onRewardFinish();
        }

        @Override
        public void onVideoFinish() {
            if (adListener != null) adListener.onVideoFinish();
        }

        @Override
        public void onSkippedVideo() {
            if (adListener != null) adListener.onSkippedVideo();
        }

        @Override
        public void onStimulateSuccess() {
            if (loader != null) AdStatisticsReporter.reportAdReward(loader.getStatisticsAdBean());
            if (adListener != null) adListener.onStimulateSuccess();
        }

        @Override
        public void onAdShowFailed(com.telmeno.core.adcore.core.bean.ErrorInfo errorInfo) {
            // These richer callbacks reach the listener only when it implements IAdListener2; a
            // plain IAdListener gets nothing for these three events.
            if (adListener instanceof IAdListener2) ((IAdListener2) adListener).onAdShowFailed(errorInfo);
        }

        @Override
        public void onStimulateFail(com.telmeno.core.adcore.core.bean.ErrorInfo errorInfo) {
            if (adListener instanceof IAdListener2) ((IAdListener2) adListener).onStimulateFail(errorInfo);
        }

        @Override
        public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraRewardInfo rewardInfo) {
            if (adListener instanceof IAdListener2) ((IAdListener2) adListener).onAdExtraReward(rewardInfo);
        }
    }

    /**
     * 填充的广告 ecpm 低于广告位的底价时被滤掉，不再展示
     */
    public static class AdWorkerFilter {
        private final AdWorker worker;

        public AdWorkerFilter(AdWorker worker) {
            this.worker = worker;
        }

        /**
         * Matches when the fill's getEcpmByProperty value is below its config item's ecpm limit:
         * ecpm 8 against a limit of 10 matches, while 10 against 10 does not. No worker, no fill
         * or no config item means no match.
         */
        public boolean isMatched() {
            AdLoader loader = worker != null ? worker.getSucceedLoader() : null;
            return loader != null && loader.getPositionConfigItem() != null
                    && loader.getEcpmByProperty() < loader.getPositionConfigItem().getEcpmLimit();
        }

        public void execute() {
            if (worker != null) {
                // Assigns the match result rather than only setting the flag, so a later run that
                // does not match clears an earlier mark.
                worker.filtered = isMatched();
            }
        }
    }
}
