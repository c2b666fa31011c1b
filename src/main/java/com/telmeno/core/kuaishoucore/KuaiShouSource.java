/*
 * Plugs the KuaiShou ad platform into the ad engine. It names its source type and hands every
 * loader request, with itself as the source, to KuaiShouAdLoaderFactory.
 */
package com.telmeno.core.kuaishoucore;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.KuaiShouAdLoaderFactory;

/**
 * 快手（KuaiShou）平台：loader 由 KuaiShouAdLoaderFactory 按广告类型创建
 */
public class KuaiShouSource extends AdSource {
    @Override
    public String getSourceType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        // There is no fallback: whatever the factory returns, null included, goes back to the
        // caller.
        return KuaiShouAdLoaderFactory.createAdLoader(context, this, item, listener, params, sceneAdId);
    }
}
