/*
 * Plain holder of one platform name with its app id, key and secret strings; it has no logic.
 */
package com.telmeno.core.adcore.ad.loader.config;

/**
 * 服务端下发的一个广告平台的 id 配置
 */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
}
