/*
 * Loads and shows one full-screen video ad through KsAdSDK and relays its events to the shared
 * IAdListener. loadWithoutBidding waits for the SDK to be ready before requesting, and a
 * successful load keeps the first returned ad in fullScreenVideoAd. Both doShow and
 * getAdvertisersInformation use that stored ad, so they rely on a load having succeeded first.
 * Each failed load moves on with loadNext and records the reason with loadFailStat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter extends KsBiddingAdLoader {

    /**
     * Null until a load succeeds. It is replaced by the first ad of each successful load.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public KsFullScreenVideoAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }
    /**
     * The request comes from createSceneBuilder in the parent loader. Results arrive
     * asynchronously in the listener below.
     */
    private void loadAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(),new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{58, 37, 24, 37, 13, 38, 26, 44, 32, 24, 39, 45, 59, 41, 6, 45, 11, 50, 9, 32, 12}, new byte[]{88, 68, 117, 72, 98, 74, 79, 89, 100, 70}) + i + StringDecoder.decode(new byte[]{32, 96, 39, 107, 46, 105, 43, 96, 45, 100}, new byte[]{74, 5, 68, 0}) + s);
                // On an error, the next source is tried first. The failure is then recorded as the
                // code and message joined by the same decoded separator used in the log line.
                loadNext();
                loadFailStat(i+StringDecoder.decode(new byte[]{32, 96, 39, 107, 46, 105, 43, 96, 45, 100}, new byte[]{74, 5, 68, 0})+s);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{12, 79, 12, 77, 29, 117, 52, 65}, new byte[]{98, 47, 120, 56}));
                // Only the first ad is used. A null list, an empty list or a null first entry is
                // handled like a load error, and onAdLoaded is not called.
                if (list != null && list.size() > 0 && list.get(0)!= null) {
                    fullScreenVideoAd = list.get(0);
                    applyPlacementRequestId(fullScreenVideoAd.getMediaExtraInfo());
                    // The SDK reports ECPM in units a hundred times smaller than the price kept
                    // here. For example, 1500 becomes 15.0. A zero or negative value leaves the
                    // price unset.
                    if (fullScreenVideoAd.getECPM()>0){
                        setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM() / 100.0);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{29, 95, 28, 108, 25, 121, 32, 122, 4, 67, 36, 102, 44, 110, 15, 126, 24, 97, 51, 105, 8, 90, 43}, new byte[]{125, 30, 109, 31, 117, 10, 69, 27}));
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }
        });
    }

    @Override
    protected void loadWithoutBidding() {
        // runIfSdkReady defers loadAd until the SDK can accept requests.
        runIfSdkReady(() -> loadAd());
    }

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;
    @Override
    protected void doShow(Activity activity) {
        // If there is no loaded ad, the SDK reports it as not enabled, or there is no activity,
        // nothing is shown and no listener callback fires.
        if (fullScreenVideoAd!=null && fullScreenVideoAd.isAdEnable() && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{94, 54, 73, 10, 88, 54, 69, 15, 28, 116, 76, 77, 77, 48, 86, 33, 89, 34}, new byte[]{47, 89, 43, 101}));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    //表示页面上的广告关闭，即视频播放后领奖页面关闭
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{100, 16, 78, 67, 94, 17, 76, 17, 40, 94, 67, 99, 122, 25, 85, 35, 82, 22, 29, 60, 94, 95, 19, 44, 32, 23, 70, 46}, new byte[]{43, 99, 35, 33}));
                    // Closing the page after the video ends is reported as the reward being
                    // finished, followed by the ad closing, in that order.
                    if (adListener != null) {
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{13, 62, 104, 1, 22, 62, 106, 43, 59, 21, 42, 111, 98, 51, 88, 20, 28, 60, 84, 60, 49}, new byte[]{110, 77, 13, 116}));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{91, 92, 70, 8, 97, 79, 72, 11, 32, 33, 86, 69, 122, 81, 86, 32, 97, 75, 82}, new byte[]{52, 57, 34, 105}));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Playback errors are only logged with their two codes. The listener is not
                    // told.
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{27, 19, 97, 9, 123, 19, 63, 64, 112, 116, 47, 9, 50, 30, 41, 117, 119, 31, 123, 15}, new byte[]{94, 112, 12, 99}) + i + StringDecoder.decode(new byte[]{72, 74, 88, 15, 82, 28}, new byte[]{53, 125, 48, 96}) + i1);
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{74, 46, 12, 32, 64, 117, 2, 19, 36, 69, 14, 15, 63, 9, 6, 30, 64, 16, 48}, new byte[]{110, 124, 18, 82}));
                    if (adListener != null) {
                        // The start of playback is what counts as the ad being shown.
                        adListener.onAdShowed();
                    }
                }
            });

            // Builds the play config in portrait, because showLandscape is set to false.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // 0 keeps the SDK's sound setting, 1 plays muted, anything else plays with sound
            if (mutedConfig != 0) {
                // mutedConfig of 1 turns sound off, and any other non-zero value turns it on.
                config.setVideoSoundEnable(mutedConfig != 1);
            }
            fullScreenVideoAd.showFullScreenVideoAd(activity,config);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reports this adapter as the REWARD_VIDEO source type.
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        return type;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads the ad info held inside the SDK's ad object via reflection
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{57}, new byte[]{69, 60, 30, 65, 28, 77, 75, 52, 30, 99}));
        // setAccessible lets the field be read whatever its access modifier. A missing field or an
        // uncaught type mismatch is thrown to the caller.
        field.setAccessible(true);
        AdInfo result = (AdInfo) field.get(fullScreenVideoAd);
        return result;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true, so callers may use the price set from getECPM during load.
        return true;
    }


}
