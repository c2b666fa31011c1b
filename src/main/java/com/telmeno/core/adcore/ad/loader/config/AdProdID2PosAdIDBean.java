/*
 * Plain holder that pairs one product id and one position id with a list of ad ids; it has no
 * logic.
 */
package com.telmeno.core.adcore.ad.loader.config;

import java.util.List;

/**
 * 产品的一个广告位与它对应的广告源 id
 */
public class AdProdID2PosAdIDBean {
    public String adProdID;
    public String adPositionID;
    public List<String> posAdIDs;
}
