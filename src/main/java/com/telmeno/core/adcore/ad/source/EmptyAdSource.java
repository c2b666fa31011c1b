/*
 * Represents a platform that has no integration: it reports the type name it was built with, and
 * its createLoader returns null for every item, which the AdSource contract reads as the ad type
 * being unsupported. It keeps the base init, so calling init still marks it ready.
 */
package com.telmeno.core.adcore.ad.source;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 没有接入的平台：不创建 loader
 */
public class EmptyAdSource extends AdSource {
    private final String sourceType;

    public EmptyAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        // Returns the constructor argument unchanged, null included.
        return sourceType;
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        return null;
    }
}
