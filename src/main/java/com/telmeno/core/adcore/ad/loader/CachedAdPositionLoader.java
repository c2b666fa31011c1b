/*
 * Position loader that works only with loaders that support caching: loadAd logs and skips any
 * loader whose isSupportCache is false and passes the rest to the base class. It allows
 * preloading, never asks for a refresh, refuses canUseCache for every loader, and does nothing
 * when an ad is shown. finishLoad reports resultStatus. When cachedResult is set it also updates
 * the loader and marks it ready. In both cases it then hands over to the base finishLoad.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;

import unnamed.LogUtil;

/**
 * 缓存广告位加载器
 * 用于缓存广告的加载和管理
 */
public class CachedAdPositionLoader extends BaseAdPositionLoader {

    public CachedAdPositionLoader(AdRequestContext context, PositionConfigBean config) {
        super(context, config);
        // Uses positionId, strategyId and the context identifier, which must already be set when
        // super returns, so this has to follow the super call.
        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + 
                StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getIdentifier() + 
                StringDecoder.decode(new byte[]{}, new byte[]{}) + strategyId + 
                StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    protected boolean canPreload() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880400L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns true whatever the loader's state.
        return true;
    }

    @Override
    public boolean needsRefresh() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880400L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns false in every case.
        return false;
    }

    @Override
    public void onAdDisplayed(Activity activity, int index) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880400L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected boolean canUseCache(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880400L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns false for every loader, whatever it holds.
        return false;
    }

    @Override
    public void loadAd(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Loaders without cache support stop here after logging, and super.loadAd is never called
        // for them.
        if (!loader.isSupportCache()) {
            LogUtil.info(logTag, logPrefix + loader +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1698407880400L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        super.loadAd(loader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880400L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void finishLoad(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.infoAndSave(logTag, logPrefix +StringDecoder.decode(new byte[]{}, new byte[]{}), logContext);
        // Without a cached result only the current resultStatus is reported.
        if (cachedResult == null) {
            reportResult(resultStatus, loader);
        } else {
            logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The loader is updated before the report and marked ready after it, so reportResult
            // runs ahead of onLoaderReady.
            updateLoader(loader, false);
            reportResult(resultStatus, loader);
            onLoaderReady(loader);
        }
        // The base finishLoad runs last on both paths.
        super.finishLoad(loader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880400L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
