/*
 * Holds the Sigmob source's app id and app key, and each createLoader call passes this source,
 * along with the position config item, listener, params and scene id, to SigmobAdLoaderFactory.
 * The keys arrive either through setAppIdAndKey or through the generic setKeys, which maps the
 * first key to the app id and the second to the app key; the getters read them back.
 */
package com.telmeno.core.sigmobcore;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.SigmobAdLoaderFactory;

/**
 * Sigmob 平台：appId 与 appKey（竞价通知以 appKey 加密价格），loader 由 SigmobAdLoaderFactory 创建
 */
public class SigmobSource extends AdSource {
    private String appId;
    private String sigmobAppKey;

    @Override
    public String getSourceType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public String getAppId() {
        return appId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    public void setAppIdAndKey(String appId, String appKey) {
        this.appId = appId;
        this.sigmobAppKey = appKey;
    }

    @Override
    public void setKeys(String... keys) {
        // Missing keys become null rather than failing: setKeys("a") leaves the app key null, a
        // null or empty array leaves both null, and keys past the second are ignored.
        setAppIdAndKey(keys != null && keys.length > 0 ? keys[0] : null, keys != null && keys.length > 1 ? keys[1] : null);
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        return SigmobAdLoaderFactory.createAdLoader(context, this, item, listener, params, sceneAdId);
    }
}
