/*
 * Reuses the inherited interstitial adapter's behaviour for splash ads, overriding only
 * getAdSourceType to report AdSourceType.SPLASH; the constructor forwards all of its arguments to
 * the superclass unchanged.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.syvetor.vipgift.StringDecoder;

/**
 * 开屏适配器
 */
public class SplashAdWorker extends BaiduInterstitialAdapter {
    public SplashAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(ctx, adSource, positionConfigItem, adListener, params, requestId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType types = AdSourceType.SPLASH;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        // Elapsed time is printed with a decoded suffix only above this fixed threshold; SPLASH is
        // returned regardless.
        if (currentTimeMillis2 > 1698407880724L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return types;
    }
}
