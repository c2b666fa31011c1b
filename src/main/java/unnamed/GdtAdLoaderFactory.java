/*
 * Picks the GDT ad loader for a position. The source type must pass a hash check and equal one
 * decoded string; then the ad type selects one of eleven loader classes, all built with the same
 * six arguments. Types 3, 22 and 23 are tested before the switch. Any other type without a case,
 * or a non-matching source, gives null. The call times itself and prints the duration only past a
 * fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class GdtAdLoaderFactory {
    /**
     * The last parameter, named activity, is a String passed unchanged as each loader's final
     * argument.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null source gives an empty string, whose hash is 0, so it never passes the check and
        // the result is null.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null item gives -1, which matches no branch, so the loader is null.
        int adType = item != null ? item.getAdType() : -1;
        GdtRewardVideoLoader gdt;
        // Only the one supported source type gets a loader; its hash is checked before equals
        if ((sourceType.hashCode() == 70423 && sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? 0 : -1) == 0) {
            if (adType == 3) {
                gdt = new GdtNativeExpressAdWorker(context, adSource, item, listener, params, activity);
            } else if (adType == 22) {
                gdt = new SplashAdWorker3(context, adSource, item, listener, params, activity);
            } else if (adType == 23) {
                gdt = new GdtRewardVideoAdWorker(context, adSource, item, listener, params, activity);
            } else {
                switch (adType) {
                    case 6:
                        gdt = new RewardVideoAdWorker2(context, adSource, item, listener, params, activity);
                        break;
                    case 7:
                        gdt = new GdtNativeAdLoader(context, adSource, item, listener, params, activity);
                        break;
                    case 8:
                        gdt = new GdtSplashAdapter(context, adSource, item, listener, params, activity);
                        break;
                    case 9:
                        gdt = new GdtInterstitialAdWorker(context, adSource, item, listener, params, activity);
                        break;
                    case 10:
                        gdt = new BannerAdWorker(context, adSource, item, listener, params, activity);
                        break;
                    case 11:
                        gdt = new NativeUnifiedAdAdapter(context, adSource, item, listener, params, activity);
                        break;
                    case 12:
                        gdt = new GdtInterstitialAdapter(context, adSource, item, listener, params, activity);
                        break;
                    case 13:
                        gdt = new RewardVideoWorker(context, adSource, item, listener, params, activity);
                        break;
                    // Every type not listed, such as 5 or 14, ends here as null.
                    default:
                        gdt = null;
                        break;
                }
            }
        } else {
            gdt = null;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        // Only an elapsed time above this fixed threshold is printed, with a decoded suffix.
        if (elapsed > 1698407880241L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return gdt;
    }
}
