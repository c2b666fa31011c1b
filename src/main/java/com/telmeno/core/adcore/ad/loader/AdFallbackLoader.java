/*
 * A load group that never sends requests. tryCacheLoad takes an already-cached loader, keeps it as
 * currentLoader if it has filled or the subclass accepts it, and marks the group finished.
 * finishLoad records the chosen loader and its success, which drive isReady and isLoadFailed.
 * notifyResult reports a load only for the current loader. Subclasses supply availability, the
 * rule for unfilled loaders and how to show.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 不发请求、只用已缓存（已填充）loader 的加载组。子类决定能否用某个 loader 以及如何展示。
 */
public abstract class AdFallbackLoader extends AdLoadListener {
    protected final String TAG;
    protected final AdRequestContext requestContext;
    protected final String adTypeLabel;
    protected final String suffix;
    protected final StringBuilder logBuilder = new StringBuilder();
    protected String logPrefix = "";
    protected boolean save;
    protected AdLoader currentLoader;
    protected IAdListener listener;
    private boolean finished;
    private boolean succeeded;

    public AdFallbackLoader(AdRequestContext requestContext, PositionConfigBean config) {
        // getClass gives the runtime subclass, so TAG names the concrete loader rather than this
        // base class.
        this.TAG = getClass().getSimpleName();
        this.requestContext = requestContext;
        this.adTypeLabel = config != null ? config.getAdPositionTypeName() : null;
        this.suffix = config != null ? config.getStgId() : null;
    }

    public void setListener(IAdListener listener) {
        this.listener = listener;
    }

    /** 本组可以使用 */
    public abstract boolean isAvailable();

    public abstract void showAd(Activity activity, int index);

    /** loader 未填充时能否直接使用 */
    protected abstract boolean canUseLoader(AdLoader loader);

    /** 用缓存的 loader：已填充（或可直接使用）的成为本组的 loader */
    public void tryCacheLoad(AdLoader loader) {
        // canUseLoader is consulted only for a non-null loader that has not filled; a filled
        // loader is taken without asking.
        currentLoader = loader != null && (loader.loadSucceed || canUseLoader(loader)) ? loader : null;
        // The base handleLoaderResult only sets finished and leaves succeeded false, so after
        // tryCacheLoad alone isLoadFailed is true until finishLoad runs.
        handleLoaderResult(loader);
    }

    protected void handleLoaderResult(AdLoader loader) {
        finished = true;
    }

    /** 本组以该 loader 填充 */
    protected void finishLoad(AdLoader loader) {
        currentLoader = loader;
        // Passing null ends the group as failed: finished is true and succeeded is false.
        succeeded = loader != null;
        finished = true;
    }

    protected void notifyResult(IAdListener listener, AdLoader loader) {
        if (listener == null) {
            return;
        }
        // A null loader, or one other than currentLoader, is reported as a failure with a null
        // error.
        if (loader != null && loader == currentLoader) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailed(null);
        }
    }

    /** 缓存的 loader 改由本组的监听者接收回调 */
    protected void prepareLoader(AdLoader loader, boolean keepListener) {
        // With keepListener true, or a null loader, the loader's own listener stays in place.
        if (loader != null && !keepListener) {
            loader.adListener = listener;
        }
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public boolean isLoadFinished() {
        return finished;
    }

    @Override
    public boolean isLoadSucceed() {
        return succeeded;
    }

    @Override
    public boolean isLoadFailed() {
        return finished && !succeeded;
    }

    @Override
    public boolean isSkipped() {
        return false;
    }

    @Override
    public boolean isReady() {
        // Ready needs a successful finishLoad, a current loader, and that loader not yet shown.
        return succeeded && currentLoader != null && !currentLoader.isShow();
    }
}
