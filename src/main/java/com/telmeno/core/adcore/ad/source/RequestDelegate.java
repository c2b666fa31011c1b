/*
 * Platform entry whose loader factory returns null for every item and whose type name comes from
 * StringDecoder.decode applied to two byte arrays. Init, keys and personalisation keep AdSource's
 * behaviour.
 */
package com.telmeno.core.adcore.ad.source;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 按类登记的平台（AdSourceManager.registerSourceClass）：不需要 appId，自身不创建 loader
 */
public class RequestDelegate extends AdSource {
    @Override
    public String getSourceType() {
        // Decoded afresh on each call; the result is not kept.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        // Null is the AdSource signal for an unsupported ad type, whatever the item, listener or
        // scene.
        return null;
    }
}
