/*
 * Gives every matching ad loader the same two tracking ids: one random sequence number drawn per
 * injector, and the position id of the first matching loader seen. A loader matches when its
 * source is non-null and its source type equals a decoded type string. attachTrackingIds handles
 * one loader and is the only place the position id gets cached. attachTrackingIdsToChain walks a
 * listener's linked loaders from firstLoader through getNextLoader and stamps each match. If the
 * chain is stamped before any single loader has matched, its loaders get a null position id.
 */
package com.telmeno.core.adcore.ad.loader;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.IdGenerator;

import unnamed.LogUtil;

/**
 * 接管追踪id,注入加载链
 */
class AdTrackingIdsInjector {
    /**
     * Stays null until attachTrackingIds sees its first matching loader and is never replaced
     * after that, so later loaders inherit that first loader's position id.
     */
    private String cachedPositionId = null;
    /**
     * 方便追踪使用的id
     */
    private int randomSeqId;


    public AdTrackingIdsInjector(String positionId) {
        // Drawn once per instance, so every loader this injector stamps carries the same sequence
        // number.
        randomSeqId = IdGenerator.generateRandomNumber();
        LogUtil.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + randomSeqId);
    }

    /**
     * 接口下面的加载方式 接管追踪相关的id
     */
    protected void attachTrackingIds(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1698407880412L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Loaders with no source or another source type are left untouched.
        if (loader.getSource() != null && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(loader.getSource().getSourceType())) {
            // First match wins: a later loader with a different position id still gets the cached
            // one.
            if (cachedPositionId == null) {
                cachedPositionId = loader.getPositionId();
                LogUtil.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSceneAdId()  + StringDecoder.decode(new byte[]{}, new byte[]{}) + randomSeqId + StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedPositionId);
            }
            loader.targetCSJPrimeId = cachedPositionId;
            loader.randomCsjSeqId = randomSeqId;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880412L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 接管追踪相关的ids 注入
     */
    protected void attachTrackingIdsToChain(AdLoadListener listener, String positionId) {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + randomSeqId + StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedPositionId);
        // A null listener gives an empty chain, so the loop never runs.
        AdLoader nextLoader = listener != null ? listener.firstLoader : null;
        while (nextLoader != null) {
            // A loader without a source yields a null type, and equals on the decoded string
            // returns false for null, so that loader is skipped without an exception.
            String sourceType = nextLoader.getSource() != null ? nextLoader.getSource().getSourceType() : null;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                // This may write null if attachTrackingIds has not yet cached a position id.
                nextLoader.targetCSJPrimeId = cachedPositionId;
                nextLoader.randomCsjSeqId = randomSeqId;
            }
            nextLoader = nextLoader.getNextLoader();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880412L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
