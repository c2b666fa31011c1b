package com.telmeno.core.csjcore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdLoaderFactory6;

/**
 * 穿山甲（CSJ）平台：loader 由 AdLoaderFactory6 按广告类型（2–15）创建
 */
public class CSJSource extends AdSource {
    @Override
    public String getSourceType() {
        return "CSJ";
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        return AdLoaderFactory6.createAdLoader(context, this, item, listener, params, sceneAdId);
    }
}
