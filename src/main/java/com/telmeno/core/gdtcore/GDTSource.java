/*
 * Plugs the GDT ad platform into the ad engine. It names its source type and keeps the app id
 * handed to it through setKeys. Loader creation for each position config item goes to
 * GdtAdLoaderFactory, with this source passed along.
 */
package com.telmeno.core.gdtcore;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.GdtAdLoaderFactory;

/**
 * 广点通（GDT）平台：loader 由 GdtAdLoaderFactory 按广告类型创建（平台名的 hash 70423 即工厂所判）
 */
public class GDTSource extends AdSource {
    private String appId;

    @Override
    public String getSourceType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void setKeys(String... keys) {
        // Only the first key is kept as the app id. Null or empty keys clear it, and any extra
        // keys are ignored.
        setAppId(keys != null && keys.length > 0 ? keys[0] : null);
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        return GdtAdLoaderFactory.createLoader(context, this, item, listener, params, sceneAdId);
    }
}
