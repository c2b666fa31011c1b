/*
 * Fallback loader that serves ads only from cache. It always reports itself available and never
 * showing, shows nothing, and rejects every loader offered through canUseLoader. Cache loads go to
 * the superclass only for loaders that support caching. Each loader result is passed to the
 * listener before the superclass handles it. When a current loader exists, the result loader is
 * also prepared before the listener is notified and finished afterwards.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;

import unnamed.LogUtil;

public class CachedAdLoader extends AdFallbackLoader {
    public CachedAdLoader(AdRequestContext requestContext,
                          PositionConfigBean item) {
        super(requestContext, item);
        // Built after super returns, from the request context's position id and the inherited
        // adTypeLabel and suffix fields. Every later log line in this class starts with it.
        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + adTypeLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestContext.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + suffix + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isAvailable() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880400L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Unconditionally true, whatever the cache holds.
        return true;
    }

    @Override
    public boolean isShowing() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880400L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always false, because this loader never displays anything itself.
        return false;
    }

    @Override
    public void showAd(Activity activity, int posId) {
        // Nothing is displayed and activity and posId are ignored, so calling this has no visible
        // effect.
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880400L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected boolean canUseLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880400L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returning false refuses every loader offered through this check.
        return false;
    }

    @Override
    public void tryCacheLoad(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Loaders without cache support are only logged and returned from here, so
        // super.tryCacheLoad never receives them.
        if(!loader.isSupportCache()){
            LogUtil.info(TAG, logPrefix  + loader + StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1698407880400L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        super.tryCacheLoad(loader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880400L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void handleLoaderResult(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.infoAndSave(TAG, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), save);
        // With no current loader the result goes straight to the listener. Otherwise the loader is
        // prepared with flag false before notification and finished afterwards, so the listener
        // only sees a prepared loader.
        if (currentLoader == null) {
            notifyResult(listener, loader);
        } else {
            logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            prepareLoader(loader, false);
            notifyResult(listener, loader);
            finishLoad(loader);
        }
        // Runs in both branches, always after the listener has already been notified.
        super.handleLoaderResult(loader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880400L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
