/*
 * Keeps the S2S bid token in biddingToken for platforms that request their ad with it, then runs
 * the normal bid-success path.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 以竞价标记请求广告的平台（Sigmob）：取价成功的标记存为 biddingToken，平台子类以它请求广告。
 */
public abstract class BaseBiddingAdLoader extends BaseAdLoader {
    protected String biddingToken;

    public BaseBiddingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void onBidSuccess(String token, double price, String winUrl, String lossUrl) {
        // The token is stored before calling super, because super ends by calling
        // loadWithoutBidding, which must already see it.
        biddingToken = token;
        super.onBidSuccess(token, price, winUrl, lossUrl);
    }
}
