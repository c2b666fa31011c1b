/*
 * Runs one ad load over a shared AdLoadState. createLoadTask returns a deferred task that marks
 * the load started, logs the request id, and then branches on useSingleLoader: in that mode it
 * records whether a ready loader exists and calls startLoad, otherwise it rechecks readiness and
 * calls notifyLoadResult. requestLoad, checkAndRetry, cancelLoad and resetState all change flags
 * on that same state object, so every caller holding it sees their effects. cancelLoad stops
 * loading and then resets, and checkAndRetry resets whenever shouldStopRetry reports true.
 */
package com.telmeno.core.adcore.ad.loader;

import com.syvetor.vipgift.StringDecoder;

import unnamed.LogUtil;

/**
 * 广告加载执行器 
 * 负责具体的广告加载执行逻辑
 */
class AdLoadTaskRunner implements AdLoadAction {
    
    /**
     * Shared with whoever built this runner; no method keeps a copy of its own, they all read and
     * write these flags in place.
     */
    private final AdLoadState loadState;
    
    public AdLoadTaskRunner(AdLoadState loadState) {
        this.loadState = loadState;
    }
    
    @Override
    public Runnable createLoadTask() {
        long currentTimeMillis = System.currentTimeMillis();
        // Nothing runs until the caller executes the returned Runnable, so executeLoad reads the
        // state as it is at run time, not at creation.
        Runnable runnable = () -> executeLoad();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880410L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return runnable;
    }
    
    /**
     * 执行加载逻辑
     */
    private void executeLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        // Set before the mode branch, so both paths count as a started load.
        loadState.loadStarted = true;
        LogUtil.infoAndSave(loadState.logTag, loadState.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadState.requestId,loadState.logContext);
        if (loadState.useSingleLoader) {
            final AdLoader readyLoader = loadState.findReadyLoader();
            // Only whether findReadyLoader returned a loader is kept; the loader itself is not
            // used further, and startLoad runs after the flag is set.
            loadState.hasReadyAd =  readyLoader != null;
            loadState.startLoad();
        } else {
            // In this mode no new load is started here; readiness is checked again and the result
            // reported straight away.
            loadState.hasReadyAd = loadState.checkHasReadyAd();
            loadState.notifyLoadResult();   
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880410L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    @Override
    public boolean checkAndRetry() {
        long currentTimeMillis = System.currentTimeMillis();
        // A retry handler takes over the retry; without one, both flags are set so the owed retry
        // is remembered instead of run.
        if (loadState.retryHandler != null) {
            loadState.retryHandler.retry();
        } else {
            loadState.retryPending = true;
            loadState.needsRetry = true;
        }

        // Checked after the retry is requested or flagged, so one call can do both and then reset;
        // a false return tells the caller to stop retrying.
        if (loadState.shouldStopRetry()) {
            resetState();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1698407880410L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880410L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;

    }
    @Override
    public void requestLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        if (!loadState.isLoading && !loadState.hasLoadNotFailed()) {//以下情况不触发加载;1,正在加载中；2,加载未失败；
            // Set before startLoad, so a nested requestLoad made while startLoad runs finds
            // isLoading true and does nothing; this method never clears it.
            loadState.isLoading = true;
            LogUtil.debug(loadState.logTag, loadState.logPrefix+StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadState.startLoad();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880410L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    @Override
    public void cancelLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        loadState.stopLoad(true);
        // In single-loader mode resetState calls startLoad again, so a cancel there ends with a
        // fresh startLoad after the stop.
        resetState();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880410L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    @Override
    public void resetState() {
        long currentTimeMillis = System.currentTimeMillis();
        // Cleared first, so startLoad or notifyLoadResult sees no ready ad.
        loadState.hasReadyAd = false;
        if (loadState.useSingleLoader) {
            loadState.startLoad();
        } else {
            loadState.notifyLoadResult();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880410L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    @Override
    public void onLoadTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880410L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
