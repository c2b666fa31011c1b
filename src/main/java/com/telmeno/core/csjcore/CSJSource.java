/*
 * Plugs the CSJ ad platform into the ad engine as an AdSource. It names its source type and builds
 * a loader for each position config item. CsjAdLoaderFactory is asked first, and the general
 * AdLoaderFactory is used only when the first one returns null.
 */
package com.telmeno.core.csjcore;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdLoaderFactory;
import unnamed.CsjAdLoaderFactory;

/**
 * 穿山甲（CSJ）平台：loader 由 CsjAdLoaderFactory 按广告类型（2–15）创建，类型 1 由 AdLoaderFactory 创建
 */
public class CSJSource extends AdSource {
    @Override
    public String getSourceType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        AdLoader loader = CsjAdLoaderFactory.createAdLoader(context, this, item, listener, params, sceneAdId);
        // A null from the CSJ factory means it made no loader for this item, so the general
        // factory gets the same arguments; null comes back only when both return null.
        return loader != null ? loader : AdLoaderFactory.createAdLoader(context, this, item, listener, params, sceneAdId);
    }
}
