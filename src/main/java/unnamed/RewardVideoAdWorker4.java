/*
 * Adapts an SDK reward-video ad to the loader framework inherited from AbstractAdLoaderStats.
 * loadAfterInit builds and loads the SDK ad with a listener, and that listener turns SDK callbacks
 * into calls on the shared adListener, into failure stats followed by loadNext, or into an eCPM
 * price when bidding. The rewardVideoAd field is shared by every method and is only assigned in
 * loadAfterInit, so doShow and getSiftInfo depend on a load having been started first. Bidding
 * outcomes go back to the SDK: biddingECPMLoss reports a loss, and onAdShow reports a win at the
 * ad's own eCPM level.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class RewardVideoAdWorker4 extends AbstractAdLoaderStats {

    /**
     * SDK ad instance, assigned only by loadAfterInit and null before that, which is why
     * biddingECPMLoss and onAdShow check it before use.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdWorker4(Context c, AdSource adsItem,
                                PositionConfigBean.PositionConfigItem positionCfgItem,
                                IAdListener adListener,
                                AdWorkerParams adWorkerParams, String adSourceId) {
        // All shared state (context, positionId, adListener, bidding settings) is held by the base
        // class; no SDK object exists until loadAfterInit runs.
        super(c, adsItem, positionCfgItem, adListener, adWorkerParams,  adSourceId);

    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        // Each method in this class measures its own duration and prints it only when it exceeds
        // the fixed threshold in the condition that follows; the method's result does not depend
        // on that check.
        long startTime = System.currentTimeMillis();
        // The base-class loss handling runs first and always, so it still happens when no SDK ad
        // was ever created; only the SDK notification below is skipped in that case.
        super.biddingECPMLoss(loader);
        if (rewardVideoAd != null) {
            // The same description string is both logged and passed to biddingFail, so the log
            // line matches what the SDK receives.
            String ecpmDescription = describeEcpm();
            HashMap<String, Object> reportMap = buildReportMap(loader);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmDescription + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportMap.toString());
            // Tells the SDK its ad lost the auction, passing the report map built from the loader
            // given to this method.
            rewardVideoAd.biddingFail(ecpmDescription, reportMap);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880729L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Requires loadAfterInit to have run, because rewardVideoAd is only assigned there; the
        // activity argument is not used, since the SDK ad is shown through its own show call.
        rewardVideoAd.show();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880729L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // The type is constant and does not depend on whether the ad has loaded.
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880729L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // Defers entirely to the base class; this adapter adds no rule of its own for eCPM
        // calculation.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880729L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880729L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always true, so the base class treats this source as video whatever state the ad is in.
        return true;
    }

    // Reads the SDK's internal ad object through two reflected fields
    @Override
    protected Object getSiftInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        ReflectUtils adReflect = ReflectUtils.reflect(rewardVideoAd);
        // Each hop reads a named field and then reflects on its value; if either field cannot be
        // read, the exception propagates to the caller through the throws clause rather than
        // returning null.
        Object innerObject = ReflectUtils.reflect((Object) adReflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880729L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return innerObject;
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // The listener's callbacks fire after load() is called, and each one forwards to
        // adListener only when adListener is non-null.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880728L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClose(float progress) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // On close the listener always receives onRewardFinish and then onAdClosed, in
                    // that order; the progress value is ignored, so an early close still reports a
                    // finished reward.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880728L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(String reason) {
                long startTime = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                // The failure is counted in the stats before loadNext is called, so the next
                // source is tried only after this source's failure has been recorded.
                loadFailStat(reason);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880728L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdLoaded() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only in bidding mode is the SDK's eCPM level string parsed into a price and
                // stored for the base class; the price is set before adListener.onAdLoaded is
                // called.
                if (isBidding()) {
                    double ecpmPrice = parsePrice(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880729L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdShow() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Showing the ad is treated as winning the bid, so biddingSuccess is sent with the
                // ad's own eCPM level, after onAdShowed has been delivered.
                if (rewardVideoAd != null) {
                    LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880728L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdSkip(float progress) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // The progress at which the user skipped is logged nowhere and not forwarded;
                    // listeners only learn that a skip happened.
                    adListener.onSkippedVideo();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880729L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVerify(boolean verify) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + verify);
                if (adListener != null) {
                    // A verified reward calls onStimulateSuccess; an unverified one reaches only
                    // listeners that implement IAdListener2, as onStimulateFail with error code
                    // -500, and a plain IAdListener hears nothing in that case.
                    if (verify) {
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        adListener.onStimulateSuccess();
                    } else if (adListener instanceof IAdListener2) {
                        ((IAdListener2) RewardVideoAdWorker4.this.adListener).onStimulateFail(new ErrorInfo(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880729L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A video download failure is handled like a load failure: it is recorded in the
                // stats and then loadNext moves on to the next source.
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880729L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                // Only logs; the listener is told the ad is ready through onAdLoaded, not here.
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880728L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void playCompletion() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Playback completion maps to onVideoFinish; reward outcome is reported
                    // separately through onRewardVerify and onAdClose.
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880729L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, false);
        // These settings are applied after construction and before load(): the app id comes from
        // the global AdCoreConfig singleton, and the user id and extra data come from base-class
        // helpers used for reward callbacks.
        rewardVideoAd.setAppSid(com.telmeno.core.adcore.core.AdCoreConfig.getInstance().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));

        // Request parameters from the base-class builder are set last among the settings, just
        // before load.
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        // load() comes after every setter so the request uses all of the configuration; its
        // outcome arrives only through the listener callbacks above.
        rewardVideoAd.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880729L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
