package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 广告统计记录的基类（AdStatisticsReporter.reportSerializedBean 上报）
 */
public abstract class StatisticsBaseBean extends StatisticsBean {
}
