/*
 * Picks the ad loader class for one ad request from two inputs: the source type of the AdSource
 * and the ad type number of the position item. Only when the source type equals the decoded
 * constant does the ad type select a worker, adapter or wrapper, each built with the same six
 * arguments. Any other source type, or an ad type outside the listed cases, yields null. The time
 * spent on the choice is measured and printed only when it exceeds a fixed bound.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class KuaiShouAdLoaderFactory {

    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem posItem,
                                          IAdListener adListener, AdWorkerParams workerParams, String adId){
        long startVipGiftUpdateMethod = System.currentTimeMillis();
        AdLoader adLoader = null;
        // A missing source falls back to an empty type string, so the equals call below cannot
        // fail on a null source.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A missing position item gives -1, which no case takes, so the method returns null for
        // it.
        int adType = posItem != null ? posItem.getAdType() : -1;
        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Numbers without a case, such as 6 or 8, leave adLoader null, and that null is what
            // the caller receives.
            switch (adType) {
                case 1:
                    adLoader = new RewardVideoAdWorker(context, adSource, posItem, adListener, workerParams, adId);
                    break;
                case 2:
                    adLoader = new InteractionAdWorker(context, adSource, posItem, adListener, workerParams, adId);
                    break;
                case 3:
                    adLoader = new KuaishouNativeAdWorker(context, adSource, posItem, adListener, workerParams, adId);
                    break;
                case 4:
                    adLoader = new KsFeedAdLoader(context, adSource, posItem, adListener, workerParams, adId);
                    break;

                case 5:
                    adLoader = new KsFullScreenVideoWorker(context, adSource, posItem, adListener, workerParams, adId);
                    break;

                case 7:
                    adLoader = new KsDrawAdWorker(context, adSource, posItem, adListener, workerParams, adId);
                    break;

                case 9:
                    adLoader = new KuaishouInterstitialAd(context, adSource, posItem, adListener, workerParams, adId);
                    break;

                case 10:
                    adLoader = new KsFullScreenVideoAdapter(context, adSource, posItem, adListener, workerParams, adId);
                    break;
                case 11:
                    adLoader = new KsSplashAdWrapper(context, adSource, posItem, adListener, workerParams, adId);
                default:
                    break;
            }
        }

        long elapsed = System.currentTimeMillis() - startVipGiftUpdateMethod;
        if (elapsed > 1698407880199L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adLoader;
    }
}
