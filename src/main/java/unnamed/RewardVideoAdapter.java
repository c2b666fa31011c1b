/*
 * Loads and shows a Sigmob rewarded video through the Wind SDK and turns the SDK's callbacks into
 * events on the shared IAdListener. loadWithoutBidding builds one listener, then a request from
 * positionId, a generated user id and an options map parsed from JSON extra data, and starts the
 * load either with the bid token or without it. doShow depends on that load having run, because it
 * does nothing while the ad is null or not ready. Load errors go to loadNext and loadFailStat,
 * play errors go to showFailStat and onAdShowFailed, and destroy releases the SDK ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Relies on the base loader for positionId, biddingToken, isBiddingMode, adListener and the stat
 * and chaining helpers used below.
 */
public class RewardVideoAdapter extends SigmobBiddingAdLoader {


    /**
     * Replaced on each load; it is null before the first load and again after destroy, which is
     * why doShow checks it first.
     */
    private WindRewardVideoAd rewardVideoAd;
    /**
     * Kept as a field so doShow can attach the very instance built during loading before it shows
     * the ad.
     */
    private WindRewardVideoAdListener rewardVideoListener;
    public RewardVideoAdapter(Context ctx, AdSource sdkSupplier, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adapterName) {
        super(ctx, sdkSupplier, positionConfigItem, adListener, adWorkerParams, adapterName);
    }

    /**
     * Always true, so the base loader treats this source as a video ad.
     */
    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880279L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }


    /**
     * Creates a fresh listener and ad object on every call; a later call replaces the earlier ad
     * without destroying it here.
     */
    @Override
    protected void loadWithoutBidding() {
        long startTime = System.currentTimeMillis();
        // Every callback that forwards an event checks adListener for null first, so an adapter
        // without a listener only logs.
        rewardVideoListener = new WindRewardVideoAdListener() {

            // A click is forwarded as onAdClicked and carries no reward state.
            @Override
            public void onRewardAdClicked(String userId) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880279L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Reports onRewardFinish and then onAdClosed on every close, whether or not
            // onRewardAdRewarded granted a reward earlier.
            @Override
            public void onRewardAdClosed(String userId) {
                long callbackStart = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880279L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // When error is null the message keeps its default decoded text; otherwise it joins
            // the error code, a separator and error.toString().
            @Override
            public void onRewardAdLoadError(WindAdError error, String userId) {
                long callbackStart = System.currentTimeMillis();
                String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (error != null) {
                    errorMessage = error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.toString();
                }
                LogUtil.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                // Hands over to the next source before recording the failure; adListener receives
                // no failure event from this path.
                loadNext();
                loadFailStat(errorMessage);
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880279L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Only this callback reports onAdLoaded; the preload callbacks further down do not.
            @Override
            public void onRewardAdLoadSuccess(String userId) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880279L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The end of playback maps to onVideoFinish, which is separate from the reward
            // decision in onRewardAdRewarded.
            @Override
            public void onRewardAdPlayEnd(String userId) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880279L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Unlike a load error, a play error does not move on to another source; it records a
            // show failure and tells the listener the show failed.
            @Override
            public void onRewardAdPlayError(WindAdError error, String userId) {
                long callbackStart = System.currentTimeMillis();
                String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (error != null) {
                    errorMessage = error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.toString();
                }
                LogUtil.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                showFailStat(errorMessage);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880279L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The start of playback counts as the ad being shown.
            @Override
            public void onRewardAdPlayStart(String userId) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880279L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A preload failure is only logged; no stat is recorded and no listener is notified.
            @Override
            public void onRewardAdPreLoadFail(String userId) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880279L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A preload success is only logged as well, because load success is reported by
            // onRewardAdLoadSuccess.
            @Override
            public void onRewardAdPreLoadSuccess(String userId) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880279L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The reward is granted only when info is present and isReward() is true; for example,
            // a null info or isReward() == false logs false and skips onStimulateSuccess.
            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String userId) {
                long callbackStart = System.currentTimeMillis();
                boolean rewarded = windRewardInfo != null && windRewardInfo.isReward();
                LogUtil.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}) + rewarded);
                if (adListener != null) {
                    if (rewarded) {
                        adListener.onStimulateSuccess();
                    }
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880279L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        };
        // The extra data is JSON text; it is parsed into the options map that the Wind request
        // carries.
        String extra = makeRewardCallbackExtraData();
        String userId = makeRewardCallbackUserid();
        // The anonymous TypeReference subclass keeps the generic HashMap<String, Object> type for
        // fastjson at runtime.
        Map<String, Object> optionsMap = JSON.parseObject(extra, new TypeReference<HashMap<String, Object>>() {
        });
        WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(positionId, userId, optionsMap);
        rewardVideoAd = new WindRewardVideoAd(windRewardAdRequest);
        // The listener is set before loadAd so that callbacks raised during loading reach it.
        rewardVideoAd.setWindRewardVideoAdListener(rewardVideoListener);
        // in bidding mode the ad is loaded with the bid token when one is present
        if (isBiddingMode() && !TextUtils.isEmpty(biddingToken)) {
            // A bid load needs both bidding mode and a non-empty token, so a null or "" token
            // falls through to the plain load.
            rewardVideoAd.loadAd(biddingToken);
        } else {
            rewardVideoAd.loadAd();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880279L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 竞价失败处理
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // Adds no Sigmob-specific step and leaves the loss handling entirely to the base class.
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880279L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 竞价胜利处理
     */
    @Override
    protected void biddingECPMWin(AdLoader adLoader) {
        // Like the loss path, a win is handled entirely by the base class.
        long startTime = System.currentTimeMillis();
        super.biddingECPMWin(adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880279L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs the base cleanup first, then the SDK ad's destroy, then clears the field so a later
     * doShow does nothing.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880279L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A missing or not-ready ad ends the call without a stat or a listener event, so the caller
     * gets no signal in that case.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
            if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                // Attaches the stored listener again before showing, so show-time callbacks reach
                // it.
                rewardVideoAd.setWindRewardVideoAdListener(rewardVideoListener);
                HashMap<String, String> playOptions = new HashMap<>();
                // Shows with an empty options map, so no play options are passed to the SDK.
                rewardVideoAd.show(playOptions);
            }
        } catch (Exception e) {
            // An exception from the show call is recorded with its message, but unlike
            // onRewardAdPlayError this path does not call adListener.onAdShowFailed.
            showFailStat(e.getMessage());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880279L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports REWARD_VIDEO as the source type to the base loader.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880279L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }
}
