/*
 * Identifies the caller of a load by its position id and request identifier.
 */
package com.telmeno.core.adcore.ad.loader;

/**
 * 发起加载的一方（AdWorker）：广告位与请求的标识
 */
public interface AdRequestContext {
    String getPositionId();

    String getIdentifier();
}
