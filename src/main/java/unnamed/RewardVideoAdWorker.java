/*
 * Loads a rewarded video ad through the SDK's load manager, keeps the first ad returned, and later
 * plays it in an activity while passing each playback event on to adListener. loadWithoutBidding
 * starts the request once runIfSdkReady lets it run. doShow depends on an earlier successful load,
 * because it does nothing while rewardVideoAd is null or disabled. A failed or empty load calls
 * loadNext and records a failure stat. AdActionControl monitors each show under monitorKey: doShow
 * starts it, and either play start or play error stops it, with the outcome written into
 * mStatisticsAdBean.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RewardVideoAdWorker extends KsBiddingAdLoader {
    /**
     * Holds the first ad from the last successful load. It stays null until then, which makes
     * doShow do nothing and makes getAdvertisersInformation throw.
     */
    private KsRewardVideoAd rewardVideoAd;
    private String monitorKey;
    private ArrayList<String> resourceTags;

    public RewardVideoAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem mPositonConfigItem,
                                   IAdListener adListener, AdWorkerParams mAdWorkerParams, String requestId) {
        super(ctx, adSource, mPositonConfigItem, adListener, mAdWorkerParams, requestId);
        // The key joins a decoded prefix, the position type and this object's hash code, so two
        // workers for the same position type keep separate monitor entries.
        monitorKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + mPositonConfigItem.getAdPositionType() + hashCode();
        resourceTags = new ArrayList<>();
        // Holds one decoded tag, which is passed with monitorKey when monitoring starts in doShow.
        resourceTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void requestRewardVideo() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(createSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // loadNext runs before the failure stat is recorded. The stat text is the code and
                // message joined by a decoded separator.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> dataList) {
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first entry is used. A null or empty list, or a null first item, counts
                // as a failed load and takes the same path as onError.
                if (dataList != null && dataList.size() > 0 && dataList.get(0) != null) {
                    rewardVideoAd = dataList.get(0);
                    // The placement request id is applied before onAdLoaded, so listeners see it
                    // already set. onVideoPlayStart later reads it back.
                    applyPlacementRequestId(rewardVideoAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // This is left empty, so the load outcome is decided in onRewardVideoAdLoad alone.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> nonNullAdList) {

            }
        });
    }

    @Override
    protected void loadWithoutBidding() {
        runIfSdkReady(() -> requestRewardVideo());
    }

    @Override
    protected void doShow(Activity activity) {
        // If there is no ad, the ad is not enabled, or the activity is null, nothing is shown and
        // no failure callback fires.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onPageDismiss() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        // onRewardFinish is reported on every dismissal, ahead of onAdClosed,
                        // whether or not onRewardVerify fired earlier.
                        adListener.onRewardFinish();// grant the reward
                        adListener.onAdClosed();// closed
                    }
                }

                @Override
                public void onVideoPlayError(int errorCode, int extraData) {
                    // Stops the monitoring that doShow started, so a failed playback does not
                    // leave the entry open. The returned flag is ignored here.
                    AdActionControl.getInstance().stopMonitor(monitorKey);
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + extraData);
                    showFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + extraData);
                    notifyShowFailed(errorCode, StringDecoder.decode(new byte[]{}, new byte[]{}) + extraData);

                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // stopMonitor's result becomes the show-with-view flag. Because this is the
                    // first play event, the flag reflects the monitoring window opened just before
                    // showRewardVideoAd.
                    boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                    mStatisticsAdBean.setIsShowWithView(isShowWithView);
                    // The save result becomes the same-resource flag. It is keyed by the placement
                    // request id applied when the ad loaded.
                    boolean isSameResource = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPlacementRequestId());
                    mStatisticsAdBean.setIsSameResource(isSameResource);
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onRewardVerify() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onStimulateSuccess();// reward action
                    }
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int type) {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
                    // Only type 1 is forwarded, and only to listeners that implement IAdListener2,
                    // carrying a new ExtraRewardInfo. Any other type is only logged as a warning.
                    if (type == 1) {
                        if (adListener != null && adListener instanceof IAdListener2) {
                            ((IAdListener2) adListener).onAdExtraReward(new ExtraRewardInfo());
                        }
                    } else {
                        LogUtil.warn(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClicked();
                    }
                }
            });
            KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
            KsVideoPlayConfig con= builder.showLandscape(false).build();
            // A mutedConfig of 0 leaves the SDK's default sound setting. A value of 1 turns sound
            // off, and any other nonzero value turns it on, for example 2 gives
            // setVideoSoundEnable(true).
            if (mutedConfig != 0) {
                con.setVideoSoundEnable(!(mutedConfig == 1));
            }
            // Monitoring starts just before the show call, so that the play start or play error
            // callback can stop it.
            AdActionControl.getInstance().startMonitor(monitorKey,resourceTags);
            rewardVideoAd.showRewardVideoAd(activity, con);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the ad by reflection, with the field name decoded at run time.
        // It throws NullPointerException before any load, NoSuchFieldException if the field is
        // absent, and ClassCastException if the value is not an AdInfo.
        Field field = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(rewardVideoAd);
        return adInfo;
    }

    /**
     * An IAdListener2 receives the code and message as an ErrorInfo. A plain listener gets the
     * no-argument callback, and a null listener gets nothing.
     */
    protected void notifyShowFailed(int code, String errorMsg) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, errorMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Reports that eCPM can be calculated for this worker.
        return true;
    }

    @Override
    protected boolean isVideo() {
        // Marks this worker's ad as a video ad.
        return true;
    }
}
