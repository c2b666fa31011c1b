/*
 * Guesses a loader's display type: native data means feed, even for a video loader; otherwise
 * video means reward video, and anything else gets null.
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.global.AdSourceType;

/**
 * 未自报展示类型的 loader：自渲染数据为信息流，视频广告为激励视频，其余未知（null）
 */
public class AdSourceTypeResolver {
    public static AdSourceType resolve(AdLoader loader) {
        if (loader.getNativeADData() != null) {
            return AdSourceType.FEED;
        }
        return loader.isVideo() ? AdSourceType.REWARD_VIDEO : null;
    }
}
