/*
 * Carries ad position ids in one public, mutable list.
 */
package com.telmeno.core.adcore.ad.data;

import java.util.List;

/**
 * 预加载配置：启动后预先加载的广告位
 */
public class PreLoadBean {
    /**
     * Null until assigned, as no default list exists.
     */
    public List<String> positionIds;
}
