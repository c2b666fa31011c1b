/*
 * Wraps a Baidu RewardVideoAd in the AbstractAdLoaderStats loader flow. loadAfterInit builds the
 * SDK ad with a listener, configures it and starts loading. The listener turns SDK events into
 * calls on the shared adListener, or into loadFailStat followed by loadNext on failure. The
 * rewardVideoAd field is shared by all methods, and doShow and getSiftInfo use it without a null
 * check, so they rely on loadAfterInit having run first. In bidding mode the downloaded video's
 * ECPM level becomes the source price, a shown ad reports biddingSuccess with that level, and a
 * lost bid reports biddingFail with a report map.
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
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 激励视频，百度广告加载
 */
public class BaiduRewardVideoLoader extends AbstractAdLoaderStats {

    /**
     * Null until loadAfterInit creates it; the listener callbacks read it too, which is why
     * onAdShow checks it before use.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Passes every argument unchanged to the stats base class; nothing is requested from the SDK
     * until loadAfterInit runs.
     */
    public BaiduRewardVideoLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                  AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    /**
     * Runs the base-class loss handling first, then, only when an SDK ad exists, logs and sends
     * biddingFail with the ECPM text from describeEcpm and the map built from the given loader.
     */
    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(loader);
        if (rewardVideoAd != null) {
            String ecpm = describeEcpm();
            HashMap<String, Object> map = buildReportMap(loader);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{})+getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{})+positionId+ StringDecoder.decode(new byte[]{},new byte[]{})+ecpm+StringDecoder.decode(new byte[]{},new byte[]{})+map.toString());
            rewardVideoAd.biddingFail(ecpm, map);
        }
        // Each overridden method and listener callback ends with this timing block, which prints
        // the elapsed milliseconds only when they exceed the fixed threshold.
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880721L) {
            System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * The activity argument is not used; the SDK ad shows itself, and a null rewardVideoAd,
     * meaning loadAfterInit never ran, throws NullPointerException here.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        rewardVideoAd.show();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880721L) {
            System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * The result is always REWARD_VIDEO; the timing around it covers only a constant assignment.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType tempVar = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880721L) {
            System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return tempVar;
    }

    /**
     * Delegates unchanged to the base class, so this loader follows the default ECPM support.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean tempVar = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880721L) {
            System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return tempVar;
    }

    /**
     * Reads one field of the SDK ad object and then a field of that value through ReflectUtils; a
     * missing field or a null ad makes the call fail, and the failure propagates since the method
     * declares Throwable.
     */
    @Override
    protected Object getSiftInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // reads a nested internal field of the SDK ad object via reflection
        Object tempVar = ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode(new byte[]{},new byte[]{})).get()).field(StringDecoder.decode(new byte[]{},new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880721L) {
            System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return tempVar;
    }

    /**
     * Creates the SDK ad with the listener below and false as its last constructor argument, then
     * applies every setter before load() so they are in place when loading starts.
     */
    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            // Notifies the show first, then reports biddingSuccess with the same ECPM level it
            // logs, so a shown ad confirms its price to the SDK.
            @Override
            public void onAdShow() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (rewardVideoAd != null) {
                    LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) +
                            getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{}) +
                            positionId + StringDecoder.decode(new byte[]{},new byte[]{}) + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1698407880721L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                // adListener may be null, so every forward in this listener is guarded.
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1698407880721L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // playScale is not used; closing is forwarded however much of the video played.
            @Override
            public void onAdClose(float playScale) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1698407880721L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(String reason) {
                long startTime = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + reason);
                loadFailStat(reason);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1698407880721L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (isBidding()) {
                    double toPrice = parsePrice(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(toPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1698407880721L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                loadFailStat(StringDecoder.decode(new byte[]{},new byte[]{}));
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1698407880721L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Completion of playback is forwarded as onVideoFinish.
            @Override
            public void playCompletion() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1698407880721L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1698407880721L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // playScale is unused here as well; only the fact of skipping is forwarded.
            @Override
            public void onAdSkip(float playScale) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1698407880721L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }


            // Only logs, because success is reported from onVideoDownloadSuccess instead.
            @Override
            public void onAdLoaded() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1698407880721L) {
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        }, false);

        // The app sid comes from the AdCoreConfig singleton, not from the position config.
        rewardVideoAd.setAppSid(AdCoreConfig.getInstance().getBaiduAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The user id and extra data come from the base class's reward-callback helpers; the extra
        // data is built with true.
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        rewardVideoAd.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880721L) {
            System.out.println( elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
