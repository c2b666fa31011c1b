/*
 * Carries what requestPositionConfig sends. Product id, position id and callback are fixed at
 * construction, while bidItems and skipLocalCache are set afterwards and start as null and false.
 */
package com.telmeno.core.adcore.ad.controller;

import java.util.List;

import unnamed.AdCallback2;

/**
 * 请求一个广告位的策略配置
 */
public class PositionConfigRequest {
    private final String productId;
    private final String positionId;
    private final AdCallback2 callback;
    private List<String> bidItems;
    private boolean skipLocalCache;

    public PositionConfigRequest(String productId, String positionId, AdCallback2 callback) {
        this.productId = productId;
        this.positionId = positionId;
        this.callback = callback;
    }

    public String getProductId() {
        return productId;
    }

    public String getPositionId() {
        return positionId;
    }

    public AdCallback2 getCallback() {
        return callback;
    }

    /** 参与竞价的平台（请求竞价策略时带上的 bidding token 等） */
    public List<String> getBidItems() {
        // Returns the stored list itself; while it stays null, requestPositionConfig leaves the
        // bid field out of the body.
        return bidItems;
    }

    public void setBidItems(List<String> bidItems) {
        this.bidItems = bidItems;
    }

    public boolean isSkipLocalCache() {
        return skipLocalCache;
    }

    public void setSkipLocalCache(boolean skipLocalCache) {
        this.skipLocalCache = skipLocalCache;
    }
}
