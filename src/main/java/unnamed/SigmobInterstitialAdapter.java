/*
 * Loads and shows an interstitial ad through the WindAd SDK and relays its events to the
 * framework's IAdListener. loadWithoutBidding builds a request from positionId and a user id,
 * creates a listener that forwards load, play, click and close events, attaches it to a new
 * WindInterstitialAd and starts loading. It passes the bidding token when bidding mode is on and
 * the token is non-empty. doShow later shows the stored ad only once it reports ready, and destroy
 * releases it. The ad and listener fields are the shared state between these steps, so a load must
 * run before doShow can show anything.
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
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import java.util.HashMap;

/**
 * Leans on inherited state and hooks from SigmobBiddingAdLoader: positionId, biddingToken,
 * adListener, isBiddingMode, loadNext, loadFailStat and showFailStat.
 */
public class SigmobInterstitialAdapter extends SigmobBiddingAdLoader {
    /**
     * Holds the ad created by the most recent load. It is null until loadWithoutBidding runs and
     * is replaced on every later load.
     */
    private WindInterstitialAd interstitialAd;
    /**
     * Kept in a field so doShow can attach the same listener again before showing. destroy sets it
     * to null.
     */
    private WindInterstitialAdListener interstitialListener;

    /**
     * Only hands every argument to the superclass. Nothing is requested from the SDK until
     * loadWithoutBidding is called.
     */
    public SigmobInterstitialAdapter(Context ctx,
                                     AdSource adSource,
                                     PositionConfigBean.PositionConfigItem positionConfig,
                                     IAdListener adListener,
                                     AdWorkerParams adWorkerParams, String preRequestId) {
        super(ctx, adSource,
                positionConfig,
                adListener, adWorkerParams,preRequestId);
    }

    @Override
    protected void loadWithoutBidding() {
        long startTime = System.currentTimeMillis();
        // The third request argument is passed as null. The user id comes from the inherited
        // makeRewardCallbackUserid.
        WindInterstitialAdRequest windVideoAdRequest = new WindInterstitialAdRequest(positionId, makeRewardCallbackUserid(), null);
        // Each callback reads the adListener field when the SDK fires it, not when the listener is
        // built. The null checks therefore drop events that arrive while no framework listener is
        // set.
        interstitialListener = new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String requestId) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880280L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String requestId) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880280L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPreLoadFail(String requestId) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880280L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPlayStart(String requestId) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880280L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(String requestId) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880280L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String requestId) {
                long startTime = System.currentTimeMillis();
                String errInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (windAdError != null) {
                    errInfo = windAdError.getErrorCode()+ StringDecoder.decode(new byte[]{}, new byte[]{})+windAdError.toString();
                }

                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errInfo);
                showFailStat(errInfo);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880280L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String requestId) {
                long startTime = System.currentTimeMillis();
                loadNext();
                String errInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (windAdError != null) {
                    errInfo = windAdError.getErrorCode()+ StringDecoder.decode(new byte[]{}, new byte[]{})+windAdError.toString();
                }

                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errInfo);
                loadFailStat(errInfo);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880280L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdClicked(String requestId) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880280L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdClosed(String requestId) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880280L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // The listener is attached before loadAd is called, so no load callback can fire without a
        // receiver.
        interstitialAd = new WindInterstitialAd(windVideoAdRequest);
        interstitialAd.setWindInterstitialAdListener(interstitialListener);
        // TextUtils.isEmpty is true for both null and "". In bidding mode, a missing token
        // therefore falls back to the plain loadAd, the same as non-bidding mode.
        if (isBiddingMode() && !TextUtils.isEmpty(biddingToken)) {
            interstitialAd.loadAd(biddingToken);
        } else {
            interstitialAd.loadAd();
        }
        // Elapsed-time check; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880280L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The superclass cleanup runs first, then the SDK ad is destroyed if a load ever created
        // one. Clearing the listener afterwards drops the reference to the anonymous class and,
        // through it, to this adapter.
        super.destroy();
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialListener = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880280L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
            // If no ad exists or it is not ready yet, the method returns without showing anything
            // and without recording a failure.
            if (interstitialAd != null && interstitialAd.isReady()) {
                // The stored listener is attached again right before showing, so play, click and
                // close callbacks reach the same handlers that were used during the load.
                interstitialAd.setWindInterstitialAdListener(interstitialListener);
                // Shown with an empty options map.
                interstitialAd.show(new HashMap<>());
            }
        } catch (Exception e) {
            // Any exception from the ready check or from show is recorded as a show failure, using
            // its message. The message may be null.
            showFailStat(e.getMessage());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880280L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880280L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always reports FULL_VIDEO, even though this adapter wraps an interstitial.
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880280L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always true, so the framework treats every ad from this adapter as a video.
        return true;
    }
}
