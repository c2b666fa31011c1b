/*
 * Display formats an ad can take: feed, interaction, splash, full-screen video and rewarded video.
 */
package com.telmeno.core.adcore.global;

/**
 * 广告的展示类型
 */
public enum AdSourceType {
    FEED, INTERACTION, SPLASH, FULL_VIDEO, REWARD_VIDEO
}
