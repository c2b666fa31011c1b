/*
 * Drives one ad load to its end. A timeout, a cancel or an already finished state each lead into
 * startLoad, which snapshots the best ecpm per source type and then waits for the ad cache to be
 * ready. loadingFlag lets only the first call set up that wait. When the wait yields a result, or
 * false after 60 seconds, onLoadFinished reports success to the listener, hands the ecpms to the
 * load state, runs the worker filter and posts retryLoad to the UI thread. All methods share and
 * mutate one AdLoadState held in context.
 */
package com.telmeno.core.adcore.ad.loader;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.AdController;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.ad.loader.manager.AdLoadManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DelayedResultCallback;
import unnamed.OnceResultCallback;
import unnamed.HandlerUtils;
import unnamed.LogUtil;

/**
 * 负责一次广告加载的流程：超时、取消、竞价结果汇总与重试
 */
class AdLoadTask implements AdLoadAction{
    /**
     * Set by the first startLoad so that timeout, cancel and shouldLoad can all reach startLoad
     * while the cache wait is registered only once per task; nothing here resets it.
     */
    private final AtomicBoolean loadingFlag;
    /**
     * Shared load state that every method reads and writes; its logTag and logPrefix are copied
     * into the two fields below at construction.
     */
    private final AdLoadState context;
    private final String logTag;
    private final String logMessage;
    public AdLoadTask(AdLoadState adLoadState) {
        context = adLoadState;
        loadingFlag = new AtomicBoolean(false);
        logTag = adLoadState.logTag;
        logMessage  = adLoadState.logPrefix;
    }

    /**
     * Success is recomputed from AdLoadManager for this position and scene, not taken from the
     * cache callback, so a ready cache can still be reported as a failed load.
     */
    private void onLoadFinished(Map preCollectEcpms){
        long startTime = System.currentTimeMillis();
        boolean success = AdLoadManager.isLoadSucceed(context.adPositionId, context.adPositionType, context.getSceneAdId());
        // 1. 回调监听返回
        notifyListener(success);

        // 2. 处理loader 相关ecpm参数
        context.handleEcpms(preCollectEcpms, context.parentState);

        // Runs after the ecpms are handed to the state and before retryLoad is posted to the UI
        // thread, so the retry sees the filtered worker.
        new AdWorker.AdWorkerFilter(context.adWorker).execute();

        // 4. 重试
        HandlerUtils.postToUiThread(AdLoadTask.this::retryLoad);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880410l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null listener is allowed and just skips notification; requestId tells the listener which
     * request the result is for.
     */
    private void notifyListener(boolean success) {
        long startTime = System.currentTimeMillis();
        if (context.getLoadListener() != null) {
            context.getLoadListener().onLoadResult(context.requestId, success);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880410l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs from the runnable returned by getLoadTask. isTimeout is set before either branch so
     * later state code can see it; without a best loader, startLoad closes the load through the
     * cache-wait path.
     */
    private void markTimeout() {
        long startTime = System.currentTimeMillis();
        context.isTimeout = true;
        LogUtil.info(logTag, logMessage + StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (context.findBestLoader() != null) {
            refreshLoadState(); // 竞价中已有出价的：以其中最好的结束
        } else {
            startLoad();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880410l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * isSuccess is ignored here; onLoadFinished is dispatched through HandlerUtils.execute rather
     * than run inline inside the callback.
     */
    private void onBiddingResult(Map preCollectEcpms, Boolean isSuccess) {
        long startTime = System.currentTimeMillis();
        LogUtil.info(logTag, logMessage + StringDecoder.decode(new byte[]{}, new byte[]{}));
        HandlerUtils.execute(() -> onLoadFinished(preCollectEcpms));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880410l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private Map<String,Double> collectEcpms() {
        long startTime = System.currentTimeMillis();
        Map<String,Double> ecpmHashMap = new HashMap<>();
        // 按广告源类型记录 bidding / 多层级 loader 中最高的 ecpm
        for(AdLoader loader = context.firstLoader; loader != null; loader = loader.getNextLoader()){
            // Loaders in neither bidding nor multilevel mode are skipped, so an empty chain or a
            // chain without such loaders yields an empty map.
            if (loader.isBiddingMode() || loader.isMultilevelMode()) {
                String sourceType = loader.getSource().getSourceType();

                // 未询价成功且未加载成功时记为 -1
                double ecpm = (!loader.isBiddingStatusS2sGetPriceSuccess() && !loader.loadSucceed) ? -1 : loader.getEcpmByProperty();
                // The first loader of a source type creates its entry, and later ones replace it
                // only when strictly greater. For example, -1 then 3.5 ends at 3.5, while 3.5 then
                // 2.0 stays at 3.5. A stored null counts as -1.
                if(!ecpmHashMap.containsKey(sourceType)){
                    ecpmHashMap.put(sourceType,ecpm);
                }else{
                    Double oldEcpm = ecpmHashMap.get(sourceType);
                    double realOldEcpm = (oldEcpm == null) ? -1 : oldEcpm;
                    if(ecpm > realOldEcpm){
                        ecpmHashMap.put(sourceType,ecpm);
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880410l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ecpmHashMap;
    }

    /**
     * A missing parentState marks this load as root and standalone before the finished check.
     */
    @Override
    public boolean shouldLoad(){
        long startTime = System.currentTimeMillis();
        if (context.parentState == null) {
            context.isRootLoad = true;
            context.isStandalone = true;
        }else{
            LogUtil.debug(logTag, logMessage + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // An already finished state is pushed through startLoad and false tells the caller not to
        // load; otherwise true lets loading proceed.
        if (context.isFinished()) {
            LogUtil.info(logTag, logMessage + StringDecoder.decode(new byte[]{}, new byte[]{}));
            startLoad();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880410l) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }else{
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880410l) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }

    }

    @Override
    public void cancel(){
        long startTime = System.currentTimeMillis();
        // isCanceled makes repeat cancels no-ops; the first one goes to startLoad, which also
        // ignores repeats through loadingFlag.
        if(!context.isCanceled){
            context.isCanceled = true;
            LogUtil.debug(logTag, logMessage + StringDecoder.decode(new byte[]{}, new byte[]{}));
            startLoad();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880410l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public Runnable getLoadTask() {
        long startTime = System.currentTimeMillis();
        // Nothing here schedules the runnable; the caller decides when it runs, and running it
        // triggers markTimeout.
        Runnable runnable = ()-> markTimeout();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880410l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return runnable;
    }

    // 找出最好的 loader，没有则标记失败，然后结束加载
    @Override
    public void refreshLoadState(){
        long startTime = System.currentTimeMillis();
        AdLoader beloader = context.findBestLoader();
        // hasSucceedLoader is overwritten on every call from findBestLoader, and finishLoad runs
        // whether or not a loader was found.
        context.hasSucceedLoader = beloader != null;
        if (!context.hasSucceedLoader) {
            context.setFailed(true);
        }
        context.finishLoad();
        
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880410l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void retryLoad() {
        long startTime = System.currentTimeMillis();
        if (context.parentState != null) {
            context.parentState.resumeLoad();
        } else {
            LogUtil.info(logTag, logMessage + StringDecoder.decode(new byte[]{}, new byte[]{}));
            context.hasSucceedLoader = false;
            if (context.shouldFinish) {
                context.finishLoad();
            } else {
                context.loadNext();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880410l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void startLoad() {
        long startTime = System.currentTimeMillis();
        // The snapshot is taken before the flag check, so it is computed on every call, but only
        // the first caller's map reaches onBiddingResult.
        Map ecpms = collectEcpms();
        if (!loadingFlag.compareAndSet(false,true)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880410l) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
       AdResultCallback<Boolean> callback = result -> onBiddingResult(ecpms,result);

        OnceResultCallback onceResultCallback = new OnceResultCallback<>(callback);
        // 60 秒内无结果则以 false 回调
        DelayedResultCallback<Boolean> delayedResultCallback = new DelayedResultCallback<>(onceResultCallback,60 * 1000,false);
        // If the cache is already ready, true is delivered at once. Otherwise the callback is
        // registered with AdController, and its onComplete hook unregisters it again.
        if(AdCache.isReady()){
            delayedResultCallback.onResult(true);
        }else{
            delayedResultCallback.setOnComplete(()->{
                long callbackStartTime = System.currentTimeMillis();
                AdController.getInstance().removeCallback(delayedResultCallback);
                long elapsed = System.currentTimeMillis() - callbackStartTime;
                if (elapsed > 1698407880410l) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
            AdController.getInstance().addCallback(delayedResultCallback);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880410l) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
