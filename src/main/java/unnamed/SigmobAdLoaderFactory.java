/*
 * Picks the ad loader for one request from the AdSource's type and the position item's ad type
 * number. Only when the source type equals the decoded constant do ad types 1 to 4 map to a
 * splash, reward video, interstitial and native adapter; any other combination returns null. The
 * numbering differs from KuaiShouAdLoaderFactory, where 1 is reward video and 2 interaction. Each
 * exit measures the elapsed time and prints it only above a fixed bound.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class SigmobAdLoaderFactory {
    public static AdLoader createAdLoader(Context context, final AdSource source,
                                          final PositionConfigBean.PositionConfigItem positionItem,
                                          final IAdListener adListener, final AdWorkerParams params,
                                          String adId) {
        long startTime = System.currentTimeMillis();
        // Defaults cover missing inputs: with no source the type stays empty, and with no position
        // item the type stays -1, which matches none of the branches.
        String sourceType = "";
        int  adType = -1;
        if (source !=null) {
            sourceType = source.getSourceType();
        }
        if (positionItem !=null) {
            adType = positionItem.getAdType();
        }
        if (sourceType.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
              // Each branch returns right after construction, so at most one adapter is built per
              // call.
              if (adType == 1) {
                  SigmobSplashAdapter  splashAdapter =   new SigmobSplashAdapter(context, source, positionItem
                          , adListener, params, adId);
                  long mCheckCost = System.currentTimeMillis() - startTime;
                  if (mCheckCost > 1698407880282L) {
                      System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                              new byte[]{}));
                  }
                  return splashAdapter;
              } else if(adType == 2) {
                  RewardVideoAdapter  rewardVideoAdapter =  new RewardVideoAdapter(context, source, positionItem
                          , adListener, params, adId);
                  long mCheckCost = System.currentTimeMillis() - startTime;
                  if (mCheckCost > 1698407880282L) {
                      System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                              new byte[]{}));
                  }
                  return rewardVideoAdapter;
              } else if(adType == 3) {
                  SigmobInterstitialAdapter  interstitialAdapter =   new SigmobInterstitialAdapter(context, source, positionItem
                          , adListener, params, adId);
                  long mCheckCost = System.currentTimeMillis() - startTime;
                  if (mCheckCost > 1698407880282L) {
                      System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                              new byte[]{}));
                  }
                  return interstitialAdapter;
              } else  if(adType == 4) {
                  WindNativeAdAdapter  nativeAdAdapter =  new WindNativeAdAdapter(context, source, positionItem
                          , adListener, params, adId);
                  long mCheckCost = System.currentTimeMillis() - startTime;
                  if (mCheckCost > 1698407880282L) {
                      System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                              new byte[]{}));
                  }
                  return  nativeAdAdapter;
              }
        }
        // Reached for an unmatched source type or an ad type such as 5, in which case the caller
        // gets null.
        long mCheckCost = System.currentTimeMillis() - startTime;
        if (mCheckCost > 1698407880282L) {
            System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return null;
    }
}
