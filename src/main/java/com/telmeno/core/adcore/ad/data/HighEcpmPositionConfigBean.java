/*
 * Groups four public lists of PositionConfigBean, one per pool; any list that is never assigned
 * stays null.
 */
package com.telmeno.core.adcore.ad.data;

import java.util.List;

/**
 * 高 ecpm 广告池的配置：普通池、竞价池、高 ecpm 池与备用池
 */
public class HighEcpmPositionConfigBean {
    public List<PositionConfigBean> adPools;
    public List<PositionConfigBean> bidAdPools;
    public List<PositionConfigBean> highEcpmAdPools;
    public List<PositionConfigBean> backupAdPools;
}
