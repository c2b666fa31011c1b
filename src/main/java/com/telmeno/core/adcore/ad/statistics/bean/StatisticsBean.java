package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 上报的统计记录；带 @JSONField 的字段才序列化（见 JsonFieldFilter）
 */
public abstract class StatisticsBean {
}
