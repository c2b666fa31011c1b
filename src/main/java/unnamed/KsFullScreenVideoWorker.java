/*
 * Loads one full-screen video ad through KsAdSDK's load manager and later plays it in portrait on
 * a given Activity, passing the SDK's load, play, click, skip and dismiss callbacks on to the
 * shared adListener. loadWithoutBidding starts the load through runIfSdkReady. A successful load
 * stores the first ad of the result list in fullScreenVideoAd, which doShow and
 * getAdvertisersInformation read later, so both depend on a load having finished first. On a load
 * error or an empty result the worker calls loadNext and then records the failure with
 * loadFailStat.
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

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoWorker extends KsBiddingAdLoader {

    /**
     * Set only by a successful load callback and null until then, so doShow does nothing and
     * getAdvertisersInformation fails on getClass before any load has finished.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoWorker(Context ctx, AdSource seq, PositionConfigBean.PositionConfigItem posItem, IAdListener adListener, AdWorkerParams adWorkerParams, String traceId) {
        super(ctx, seq, posItem, adListener, adWorkerParams, traceId);
    }


    /**
     * The request is asynchronous: its outcome arrives on one of the listener callbacks below, not
     * as a return value.
     */
    private void loadAd() {
        KsAdSDK.getLoadManager().
                loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
                    public void onError(int errCode, String errMsg) {
                        LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                        // In both failure paths loadNext runs before the failure is recorded.
                        loadNext();
                        loadFailStat(errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                    }

                    // Left empty, so loaded ads are handled only in onFullScreenVideoAdLoad.
                    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

                    }

                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Only the first element is used, and a null list, an empty list or a null
                        // first element all count as a failed load; for example, a list of three
                        // ads keeps index 0 and ignores the other two.
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            fullScreenVideoAd = list.get(0);
                            // The ad's media extra info goes to the base class before onAdLoaded
                            // fires, so listeners are notified only after it has been applied.
                            applyPlacementRequestId(fullScreenVideoAd.getMediaExtraInfo());
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        } else {
                            loadNext();
                            loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
    }

    @Override
    protected void loadWithoutBidding() {
        // Loading goes through runIfSdkReady rather than calling loadAd directly.
        runIfSdkReady(() -> loadAd());
    }

    @Override
    protected void doShow(Activity activity) {

        // Showing is skipped with no listener callback when no ad is loaded, the ad reports not
        // enabled, or activity is null.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {

            // showLandscape(false) asks for portrait playback.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // The listener is set before showFullScreenVideoAd so that it receives events from the
            // start of playback.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // Dismissal reports a reward finish and then a close, whatever way
                        // playback ended, so listeners see onRewardFinish even after a skip.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Playback errors are only logged; adListener is not told of them.
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // The impression is reported when the video starts playing.
                        adListener.onAdShowed();
                    }
                }
            });

            fullScreenVideoAd.showFullScreenVideoAd(activity, config);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Class<?> videoClazz = fullScreenVideoAd.getClass();
        // The SDK keeps the ad info in a private field, read it reflectively
        Field declaredField = videoClazz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        // The cast expects the field to hold an AdInfo; any other type throws ClassCastException,
        // which, like a missing field, leaves through the throws clause.
        return (AdInfo) declaredField.get(fullScreenVideoAd);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns true whether or not an ad has loaded.
        return true;
    }


    @Override
    protected boolean isVideo() {
        // Always true, so the base class treats this ad as video.
        return true;
    }
}
