/*
 * Loads and shows a rewarded video ad through the ad SDK's TTAdNative and TTRewardVideoAd API for
 * one ad position on the non-bidding path, and relays SDK events to the IAdListener given at
 * construction. loadWithoutBidding sends the request; on success it stores the TTRewardVideoAd and
 * builds one interaction listener, which doShow attaches again before showing, so doShow does
 * nothing until a load has succeeded. Show monitoring in AdActionControl is keyed by monitorKey:
 * doShow starts it, and onAdShow or onVideoError stops it. stimulateSuccessFlag lets
 * onStimulateSuccess reach the listener at most once per instance. getBidToken and
 * getAdvertisersInformation feed the base loader's bidding and reporting paths.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.AdLegacyManager;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.utils.RewardBundle;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Rewarded-video worker for one position. The base loader decides when load and show run; this
 * class only supplies the SDK calls and event relays.
 */
public class RewardVideoAdWorker3 extends CsjBiddingAdLoader{
    /**
     * Built once in the constructor from a decoded prefix, the position type and this object's
     * identity hash, so two workers for the same position type use different monitor keys unless
     * their hashes collide.
     */
    private String monitorKey;
    private ArrayList<String> monitorTags;
    /**
     * Stays null until onRewardVideoAdLoad runs. doShow checks it, but readAdvertisersJson
     * reflects on it without a check.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Created in onRewardVideoAdLoad and replaced on each successful load, so it always belongs to
     * the latest ad.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;
    /**
     * Starts false and only onRewardArrived changes it, through compareAndSet, so repeated or
     * concurrent reward callbacks notify success once. Nothing resets it, so a reused instance
     * reports success at most once in its lifetime.
     */
    private final AtomicBoolean stimulateSuccessFlag = new AtomicBoolean(false);
    /**
     * position must be non-null, because the constructor calls getAdPositionType on it right after
     * super returns.
     */
    public RewardVideoAdWorker3(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams params,String sceneAdId) {
        super(ctx, sourceConfig, position, adListener, params,sceneAdId);
        monitorKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + position.getAdPositionType() + this.hashCode();
        monitorTags = new ArrayList<>();
        // The single tag in this list is passed to startMonitor in doShow each time an ad is
        // shown.
        monitorTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Listeners that implement IAdListener2 receive the code and message in an ErrorInfo. A plain
     * IAdListener gets the no-argument onAdShowFailed, and a null listener gets nothing. In this
     * file only onVideoError calls it, with code -500.
     */
    private void notifyShowFailed(int code, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.adListener != null) {
            if (this.adListener instanceof IAdListener2) {
                ((IAdListener2) this.adListener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                this.adListener.onAdShowFailed();
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        // Prints the elapsed milliseconds only when they exceed the fixed constant. Every other
        // method and callback in this file ends with the same guard.
        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends one asynchronous request with the slot from createAdSlot. The method returns before
     * any result, and every outcome arrives through the anonymous listener below.
     */
    @Override
    protected void loadWithoutBidding() {
        long currentTimeMillis = System.currentTimeMillis();
        getAdNative().loadRewardVideoAd(createAdSlot(), new TTAdNative.RewardVideoAdListener() {
            // Load failure: logs the scene id, position id, code and message, then calls loadNext
            // before loadFailStat records the failure.
            @Override
            public void onError(int code, String msg) {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, RewardVideoAdWorker3.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadNext();
                // The statistic text is the code, a decoded separator and the SDK message. For
                // code 40001 and message "x" it reads "40001", then the separator, then "x".
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
                    System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Load success. The ad is stored before the interaction listener is built, so the
            // callbacks and doShow can read it through the outer instance.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, RewardVideoAdWorker3.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                RewardVideoAdWorker3.this.rewardVideoAd = rewardVideoAd;
                // Passes the SDK's media extra info to setRequestIds before any show, so request
                // data is in place before onAdShow runs.
                setRequestIds(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AppDownloadListener(RewardVideoAdWorker3.this));
                // A fresh listener is built for each loaded ad. The callbacks call back into the
                // outer worker, and several of them touch mStatisticsAdBean before notifying the
                // listener.
                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    // Close: onRewardFinish runs before onAdClosed. The click-same statistic is
                    // recorded between them, and only when a listener exists.
                    @Override
                    public void onAdClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, RewardVideoAdWorker3.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (RewardVideoAdWorker3.this.adListener != null) {
                            RewardVideoAdWorker3.this.adListener.onRewardFinish();
                            RewardVideoAdWorker3.this.mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            RewardVideoAdWorker3.this.adListener.onAdClosed();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis();
                        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
                            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Show: stops the monitor that doShow started and records its result before
                    // the listener hears onAdShowed.
                    @Override
                    public void onAdShow() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                        RewardVideoAdWorker3.this.mStatisticsAdBean.setIsShowWithView(isShowWithView);
                        // Saves the request id from mStatisticsAdBean under a decoded key. The
                        // boolean result is stored as isSameResource.
                        boolean isSameResource = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{}, new byte[]{}), RewardVideoAdWorker3.this.mStatisticsAdBean.getCsjRequestId());
                        RewardVideoAdWorker3.this.mStatisticsAdBean.setIsSameResource(isSameResource);
                        if (RewardVideoAdWorker3.this.adListener != null) {
                            RewardVideoAdWorker3.this.adListener.onAdShowed();
                        }
                        // Passes the params' video tips to AdLegacyManager, or an empty string
                        // when params is null.
                        AdLegacyManager.getInstance(RewardVideoAdWorker3.this.application).request(RewardVideoAdWorker3.this.params != null ? RewardVideoAdWorker3.this.params.getVideoTips() : "");
                        long currentTimeMillis2 = System.currentTimeMillis();
                        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
                            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Click: the click-same statistic is set before onAdClicked and, as in
                    // onAdClose, only when a listener exists.
                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (RewardVideoAdWorker3.this.adListener != null) {
                            RewardVideoAdWorker3.this.mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            RewardVideoAdWorker3.this.adListener.onAdClicked();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis();
                        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
                            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Three outcomes. If valid is false, only IAdListener2 listeners get
                    // onStimulateFail with the bundle's error code and message. If valid is true
                    // and rewardType is 0, the reward name and amount are logged and success is
                    // sent. Any other rewardType sends success without that log.
                    @Override
                    public void onRewardArrived(boolean valid, int rewardType, Bundle bundle) {
                        long currentTimeMillis = System.currentTimeMillis();
                        RewardBundle rewardReader = new RewardBundle(bundle);
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + valid + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardType + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardReader.getRewardName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardReader.getRewardAmount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardReader.getRewardPropose());
                        if (!valid) {
                            LogUtil.warn(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardReader.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardReader.getErrorMsg());
                            if (RewardVideoAdWorker3.this.adListener instanceof IAdListener2) {
                                ((IAdListener2) RewardVideoAdWorker3.this.adListener).onStimulateFail(new ErrorInfo(rewardReader.getErrorCode(), rewardReader.getErrorMsg()));
                            }
                        } else if (rewardType == 0) {
                            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardReader.getRewardName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardReader.getRewardAmount());
                            // Success needs a listener and a winning compareAndSet. With valid
                            // true and type 0 twice, the first call flips false to true and
                            // notifies, and the second finds true and is skipped. With a null
                            // listener, the && skips compareAndSet, so the flag stays false.
                            if (RewardVideoAdWorker3.this.adListener != null && RewardVideoAdWorker3.this.stimulateSuccessFlag.compareAndSet(false, true)) {
                                RewardVideoAdWorker3.this.adListener.onStimulateSuccess();
                            }
                        } else if (RewardVideoAdWorker3.this.adListener != null && RewardVideoAdWorker3.this.stimulateSuccessFlag.compareAndSet(false, true)) {
                            RewardVideoAdWorker3.this.adListener.onStimulateSuccess();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis();
                        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
                            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Deprecated verify callback: it only logs valid and grants nothing. Rewards
                    // are handled only in onRewardArrived.
                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean valid, int amount, String message, int errorCode, String message2) {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + valid);
                        long currentTimeMillis2 = System.currentTimeMillis();
                        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
                            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Skip is forwarded unchanged when a listener exists.
                    @Override
                    public void onSkippedVideo() {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (RewardVideoAdWorker3.this.adListener != null) {
                            RewardVideoAdWorker3.this.adListener.onSkippedVideo();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis();
                        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
                            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Completion notifies onVideoFinish, then calls prepare on AdLegacyManager
                    // whether or not a listener exists.
                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, RewardVideoAdWorker3.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (RewardVideoAdWorker3.this.adListener != null) {
                            RewardVideoAdWorker3.this.adListener.onVideoFinish();
                        }
                        AdLegacyManager.getInstance(RewardVideoAdWorker3.this.application).prepare();
                        long currentTimeMillis2 = System.currentTimeMillis();
                        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
                            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Playback error: stops the monitor and ignores its result, calls prepare,
                    // records the failure statistic, then reports code -500 through
                    // notifyShowFailed.
                    @Override
                    public void onVideoError() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdActionControl.getInstance().stopMonitor(monitorKey);
                        LogUtil.info(AD_LOG_TAG, RewardVideoAdWorker3.this.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        AdLegacyManager.getInstance(RewardVideoAdWorker3.this.application).prepare();
                        // The ad counts as expired only when it exists and the current millisecond
                        // time is past its expiration timestamp. For example, expiration 1000 and
                        // now 1500 give true, so the decoded expiry suffix is added to the
                        // statistic; otherwise an empty string is added.
                        boolean isExpired = RewardVideoAdWorker3.this.rewardVideoAd != null && System.currentTimeMillis() > RewardVideoAdWorker3.this.rewardVideoAd.getExpirationTimestamp();
                        showFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}) + (isExpired ? StringDecoder.decode(new byte[]{}, new byte[]{}) : ""));
                        notifyShowFailed(-500, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long currentTimeMillis2 = System.currentTimeMillis();
                        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
                            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // Attached right after creation. doShow attaches the same listener again before
                // each show.
                RewardVideoAdWorker3.this.rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
                // onAdLoaded comes last, after the ad and the listener are both set, so a listener
                // that shows the ad at once finds them ready.
                if (RewardVideoAdWorker3.this.adListener != null) {
                    RewardVideoAdWorker3.this.adListener.onAdLoaded();
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
                    System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Cache callbacks take no action here. Loading counts as complete at
            // onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
                    System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
                    System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the advertiser JSON out of the SDK's internal ad objects by reflection.
    protected JSONObject readAdvertisersJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads a field of the ad, then a field of that object, then calls a method on the result
        // and casts it to JSONObject. A null ad or a missing member makes the call throw, and the
        // Throwable goes to the caller.
        JSONObject jSONObject = (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(this.rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jSONObject;
    }

    /**
     * Returns quietly, with no failure callback, when no ad has loaded or activity is null.
     */
    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            // The monitor starts before showRewardVideoAd, so onAdShow or onVideoError can stop it
            // under the same monitorKey.
            AdActionControl.getInstance().startMonitor(monitorKey, monitorTags);
            rewardVideoAd.showRewardVideoAd(activity);
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Passes through the JSONObject from readAdvertisersJson and any Throwable it raises.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject readAdvertisersJson = readAdvertisersJson();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return readAdvertisersJson;
    }

    /**
     * Always true, marking this worker as a video ad for the base loader.
     */
    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Asks the SDK ad manager for a bidding token for a slot built fresh by createAdSlot, the same
     * helper the load path uses, with the fixed arguments true and 7.
     */
    @Override
    protected String getBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 7);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698407880787L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }
}
