/*
 * Loads and shows a single draw-style video ad from KsAdSDK for this ad source. loadWithoutBidding
 * runs loadDrawAd through runIfSdkReady. On success the first returned ad and a new interaction
 * listener are stored in fields, and adListener is told the ad loaded. On an error or an empty
 * result, loadNext and loadFailStat are called instead. A successful load must come before doShow,
 * which adds the ad's view to the banner container from params, and before
 * getAdvertisersInformation, which reads AdInfo out of the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手Draw信息流广告加载
 */
public class KsDrawAdWorker extends KsBiddingAdLoader {

    /**
     * First ad from the latest successful load, null until then; doShow skips when null and
     * getAdvertisersInformation needs it set.
     */
    private KsDrawAd drawAd;
    /**
     * Created per successful load and kept so doShow can set the same listener again right before
     * the view is added.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public KsDrawAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener
            , AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, params, sceneAdId);
    }


    private void loadDrawAd() {
        // The request comes from createSceneBuilder, so placement settings live in the base
        // loader; results arrive through the DrawAdListener callbacks below.
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().build(),
                new KsLoadManager.DrawAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.error(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + code + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // Moves on to the next source with loadNext before recording the failure,
                        // which joins the SDK code and message into one string.
                        loadNext();
                        loadFailStat(code + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    }

                    @Override
                    public void onDrawAdLoad(@Nullable List<KsDrawAd> ksDrawAdList) {
                        LogUtil.error(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Only the first element is used; a null list, an empty list or a null
                        // first element all take the failure branch below.
                        if (ksDrawAdList != null && ksDrawAdList.size() > 0 && ksDrawAdList.get(0) != null) {
                            KsDrawAdWorker.this.drawAd = ksDrawAdList.get(0);
                            // The ad's media extra info goes to applyPlacementRequestId before
                            // adListener hears of the load.
                            applyPlacementRequestId(drawAd.getMediaExtraInfo());
                            interactionListener = new KsDrawAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    // Clicks and shows are the only events passed on to
                                    // adListener.
                                    LogUtil.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }

                                }

                                @Override
                                public void onAdShow() {
                                    LogUtil.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (adListener != null) {
                                        adListener.onAdShowed();
                                    }
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    // Video playback events below are only logged and reach no
                                    // other listener.
                                    LogUtil.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

                                }

                                @Override
                                public void onVideoPlayError() {
                                    LogUtil.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

                                }

                                @Override
                                public void onVideoPlayPause() {
                                    LogUtil.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

                                }

                                @Override
                                public void onVideoPlayResume() {
                                    LogUtil.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

                                }

                                @Override
                                public void onVideoPlayStart() {
                                    LogUtil.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

                                }
                            };
                            drawAd.setAdInteractionListener(interactionListener);
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        } else {
                            // Same failure handling as onError, but there is no SDK code to
                            // include in the stat.
                            loadNext();
                            loadFailStat(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
    }

    @Override
    protected void loadWithoutBidding() {
        // The request is made only through runIfSdkReady, so it follows whatever readiness rule
        // that helper applies.
        runIfSdkReady(() -> {
            loadDrawAd();
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // The getParent() check skips a view that is already attached, since Android's addView
        // throws for a child that already has a parent; a missing ad, activity, params or
        // container also skips showing.
        if (drawAd != null && activity != null
                && drawAd.getDrawView(activity).getParent() == null
                && params != null && params.getBannerContainer() != null) {

            drawAd.setAdInteractionListener(interactionListener);

            params.getBannerContainer().addView(drawAd.getDrawView(activity));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The ad template is held in a private field of the SDK's draw ad object
        Field ksAdField = drawAd.getClass().getDeclaredField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Needed because the field is private; a missing field throws from getDeclaredField, and
        // the error leaves through the throws clause. drawAd must already be set by a successful
        // load.
        ksAdField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) ksAdField.get(drawAd);
        AdInfo adInfo = null;
        // Returns null when the template is null or its list is empty; otherwise only the first
        // AdInfo is returned.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true, so this loader always claims support for ECPM calculation.
        return true;
    }


}
