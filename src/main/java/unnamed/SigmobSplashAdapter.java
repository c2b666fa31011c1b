/*
 * Loads and shows a splash ad through the Sigmob WindSplashAD SDK as one source under
 * SigmobBiddingAdLoader. loadWithoutBidding builds a request, attaches a listener that forwards
 * SDK events to adListener, and starts loading. It uses the bidding token when bidding mode is on
 * and a token exists. The splashAd field is shared: loading sets it, doShow reads it, and destroy
 * clears it. A failed load calls loadNext before recording the failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class SigmobSplashAdapter extends SigmobBiddingAdLoader {
    /**
     * Null until loadWithoutBidding runs, and null again after destroy. doShow and destroy both
     * check it for null before use.
     */
    private WindSplashAD splashAd;

    public SigmobSplashAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem loadParam, IAdListener listener, AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, adSource, loadParam, listener, adWorkerParams, requestId);
    }

    @Override
    protected void loadWithoutBidding() {
        long startTime = System.currentTimeMillis();
        // The request uses positionId and the id from makeRewardCallbackUserid, and passes null as
        // its third argument. The fetch delay below is bestWaiting divided by 1000 and cast to
        // int, so 3500 becomes 3 seconds and any value under 1000 becomes 0.
        WindSplashAdRequest request = new WindSplashAdRequest(positionId, makeRewardCallbackUserid(), null);
        //不禁用广告自动隐藏
        request.setDisableAutoHideAd(false);

        //设置广告拉取超时时间s
        request.setFetchDelay((int)(bestWaiting / 1000));
        // Each forwarding callback checks adListener for null first, so loading still works when
        // no listener was given. Each callback ends with the same threshold timing print.
        WindSplashADListener splashADListener = new WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess(String adInfo) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                // Prints the callback's elapsed time only above the fixed threshold; the
                // callback's effects do not depend on it.
                if (elapsed > 1698407880278L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                }
            }
            @Override
            public void onSplashAdLoadFail(WindAdError error, String placementId) {
                long callbackStart = System.currentTimeMillis();
                String errorInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (error != null) {
                    errorInfo = error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.toString();
                }
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                // loadNext is called before loadFailStat records errorInfo.
                loadNext();
                loadFailStat(errorInfo);
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880278L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
            @Override
            public void onSplashAdClick(String placementId) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880278L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
            @Override
            public void onSplashAdClose(String placementId) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880278L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }


            @Override
            public void onSplashAdShow(String s) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880278L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
            @Override
            public void onSplashAdShowError(WindAdError windAdError, String s) {
                long callbackStart = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880278L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
            @Override
            public void onSplashAdSkip(String placementId) {
                long callbackStart = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880278L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        };
        // The listener is bound when the ad is created, so every event from this load goes through
        // the callbacks above.
        splashAd = new WindSplashAD(request, splashADListener);
        // The token path runs only when bidding mode is on and biddingToken is neither null nor
        // empty. Otherwise the plain load is used.
        if (isBiddingMode() && !TextUtils.isEmpty(biddingToken)) {
            splashAd.loadAd(biddingToken);
        } else {
            splashAd.loadAd();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880279L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // super.destroy runs first. Then the SDK ad is destroyed and the field is cleared, so a
        // later doShow does nothing.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880279L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Shows only when the SDK reports the ad ready, placing it in the container from params.
        // Otherwise it returns without showing or telling the listener.
        if (splashAd != null && splashAd.isReady()) {
            splashAd.show(params.getBannerContainer());
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880279L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Marks this adapter as a splash source for the base loader.
        AdSourceType sourceType = AdSourceType.SPLASH;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880279L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return sourceType;
    }
}
