/*
 * Swaps Double.compare's arguments, so compareScores(5.0, 3.0) is negative and 5.0 sorts first.
 */
package com.telmeno.core.adcore.ad.cache;

/**
 * 缓存排序的基类：分数高的在前
 */
public class BaseCache {
    protected int compareScores(double score1, double score2) {
        return Double.compare(score2, score1);
    }
}
