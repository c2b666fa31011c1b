/*
 * Picks the CSJ ad loader for a position. When the source's type matches the one provider string
 * it serves, the position's ad type selects one of fourteen loader classes, each built with the
 * same six arguments. Any other provider, or an ad type with no case, leaves the result null. The
 * call also measures its own duration and prints it only past a fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * Has only a static method and no state, so callers need no instance.
 */
public class CsjAdLoaderFactory {

    /**
     * Creates the CSJ loader for the source type and ad type; null when none matches. The type numbers follow the
     * loaders' kinds: reward, full-screen, splash, feed, feed as interstitial, express, banner, express draw, draw,
     * legacy native feed / interstitial, full-screen as interstitial / as reward, feed as splash.
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String request_id) {
        // Start time for the elapsed check after the switch; it does not affect which loader is
        // returned.
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = null;
        // A null source does not throw: the provider becomes an empty string, which must still
        // match the decoded type below.
        String provider = adSource != null ? adSource.getSourceType() : "";
        // A null config gives -1, which no case matches, so the result stays null whatever the
        // provider.
        int loaderType = positionConfig != null ? positionConfig.getAdType() : -1;
        if (provider.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // There is no default branch: types outside 2 to 15, such as 1 or 16, fall through and
            // adLoader keeps its initial null.
            switch (loaderType) {
                case 2:
                    adLoader = new RewardVideoAdWorker3(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 3:
                    adLoader = new FullScreenVideoAdWorker(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 4:
                    adLoader = new SplashAdWorker2(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 5:
                    adLoader = new FeedAdLoader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 6:
                    adLoader = new NativeAdWorker(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 7:
                    adLoader = new BannerExpressAd(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 8:
                    adLoader = new TTBannerExpressAdWorker(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 9:
                    adLoader = new ExpressDrawFeedAdWorker(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 10:
                    adLoader = new TtDrawFeedAdWorker(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 11:
                    adLoader = new TTNativeAdWorker(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 12:
                    adLoader = new TtNativeAdWorker(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 13:
                    adLoader = new FullScreenVideoAdWorker2(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 14:
                    adLoader = new TTFullScreenRewardAd(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 15:
                    adLoader = new SplashAdWorker4(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
            }
        }
        long endTime = System.currentTimeMillis();
        // The elapsed time is printed with a decoded suffix only when it exceeds this fixed
        // threshold; otherwise nothing is logged.
        if ((endTime - startTime) > 1698407880731L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Callers get null for every unmatched provider or ad type, so they must check before use.
        return adLoader;
    }
}
