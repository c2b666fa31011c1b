/*
 * Loads and shows a KsAdSDK splash-screen ad within the bidding loader of its superclass.
 * loadWithoutBidding waits until the SDK is ready and then requests an ad. A loaded ad is stored
 * in splashAd and the listener is told. An error or a null result moves on to loadNext and records
 * a failure. doShow works only after a successful load: it builds the ad view in the container
 * from the worker params and passes click, show and close events to the listener.
 * getAdvertisersInformation reads the first AdInfo from the loaded ad's template by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;

/**
 * 快手开屏广告
 */
public class KsSplashAdWrapper extends KsBiddingAdLoader {

    /**
     * Set only by a successful load callback. While it is null, doShow does nothing.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAdWrapper(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String s) {
        super(context, adSource, positionConfigItem, adListener, params, s);
    }

    @Override
    protected void loadWithoutBidding() {
        // Holds the request back until the superclass reports that the SDK is ready.
        runIfSdkReady(() -> {
            loadSplashAd();
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing is skipped without any callback when no ad has loaded, or when the params carry
        // no container.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            showSplashView(activity, params.getBannerContainer());
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // 通过反射读取 KsSplashScreenAd 内部的广告模板
        Class<?> cp = splashAd.getClass();
        // Reads a non-public field of the SDK's ad object. If the loaded class has no such field,
        // the reflection exception goes to the caller.
        Field f = cp.getDeclaredField(StringDecoder.decode(new byte[] {}, new byte[] {}));
        f.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) f.get(splashAd);
        AdInfo adInfo = null;
        // Only the first AdInfo is returned. A null template or an empty list gives null.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always reports eCPM calculation as supported for this ad type.
        return true;
    }

    private void loadSplashAd() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(createSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + code + StringDecoder.decode(new byte[] {}, new byte[] {}) + msg);
                // On a load error the next source is tried first, and then the failure is
                // recorded.
                loadNext();
                loadFailStat( code + StringDecoder.decode(new byte[] {}, new byte[] {}) + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + ad);
                // A null ad is handled like a load error: move to the next source and record the
                // failure.
                if (ad == null){
                    // 广告获取失败
                    loadNext();
                    loadFailStat( StringDecoder.decode(new byte[] {}, new byte[] {}));
                }else{
                    splashAd = ad;
                    // The ad's media extra info goes to applyPlacementRequestId before the
                    // listener hears of the load.
                    applyPlacementRequestId(splashAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }
        });
    }

    private void showSplashView(Activity activity, ViewGroup viewGroup) {
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                // Show errors are only logged. The listener gets no callback from this path.
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + code + StringDecoder.decode(new byte[] {}, new byte[] {}) + extra);
            }

            @Override
            public void onAdShowStart() {
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdShowEnd() {
                // A normal end and a skip both report onAdClosed, so the listener sees either one
                // as the splash finishing.
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSkippedAd() {
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            // The three download-dialog callbacks are left empty.
            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });


        // getView can return null. In that case nothing is added to the container.
        if (null != view) {
            viewGroup.addView(view);
        }
    }
}
