/*
 * Requests a Baidu native feed ad for one ad position, keeps the first response and reports the
 * outcome to the shared ad listener and the load statistics from the base class. On an SDK error
 * or an empty result it records a failure stat and calls loadNext so the next source can be tried.
 * In bidding mode the response's eCPM level is parsed into this source's price. A win is reported
 * to Baidu when the ad is shown, and a loss is reported in biddingECPMLoss. doShow relies on a
 * successful loadAfterInit having filled nativeAdData and nativeResponse.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAdLoader2 extends AbstractAdLoaderStats {
    /**
     * Built once per loader from the context and positionId. The superclass constructor has
     * already run, so positionId is set by the time it is read.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * First response of the most recent successful load. It stays null until onNativeLoad receives
     * a non-empty list, and the bidding callbacks and getSiftInfo read it.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader2(
            Context context,
            AdSource pfSource,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener,
            AdWorkerParams adWorkerParams, String commonRequestKey) {
        super(context, pfSource, positionConfigItem, adListener, adWorkerParams, commonRequestKey);
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        RequestParameters requestParameters = buildRequestParameters().build();
        // The app SID comes from the global config and is applied on every load, before
        // loadFeedAd, so each request carries the current value.
        baiduNativeManager.setAppSid(AdCoreConfig.getInstance().getBaiduAppSid());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is handled like an SDK failure: stat, then loadNext, then
                // return. Because of the early return, nativeResponse and nativeAdData keep
                // whatever an earlier load left in them.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1698407880723L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is used and any further responses are dropped.
                nativeResponse = nativeResponses.get(0);
                // The price is set only in bidding mode, and it is parsed from the SDK's eCPM
                // level string.
                if (isBidding()) {
                    double price = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // Wraps the response with the load-time context and listener. doShow later swaps
                // in the Activity and a dispatching listener.
                nativeAdData = new BaiduNativeAd2(context,nativeResponse,adListener);
                if (adListener != null) {
                    // onAdLoaded fires only after nativeAdData is assigned, so a listener that
                    // shows the ad right away finds data ready.
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880723L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int i, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                // onNoAd and onNativeFail are handled the same way: the error code and message are
                // joined into one text, which is logged, recorded as a failure stat and followed
                // by loadNext.
                String errorMsg = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880723L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880723L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880723L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null){
                    // Closing the landing page is forwarded to the listener as an ad close. It is
                    // skipped when no listener was given.
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880723L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int i, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                String errorMsg = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880723L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880723L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880723L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    protected void biddingECPMLoss(AdLoader sourceWinner) {
        long currentTimeMillis = System.currentTimeMillis();
        // The base loss handling runs first. The Baidu loss report is sent only if a response was
        // loaded, because biddingFail is called on that response.
        super.biddingECPMLoss(sourceWinner);
        if (nativeResponse != null){
            String ecpm = describeEcpm();
            HashMap reportMap = buildReportMap(sourceWinner);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportMap.toString());
            // The eCPM text and the report map built from the winning loader are passed to the SDK
            // as the loss details.
            nativeResponse.biddingFail(ecpm,reportMap);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880723L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Without loaded data no listener is installed, but adStyle is still set and
        // renderNativeView still runs.
        if (nativeAdData != null){
            if (nativeAdData instanceof BaiduNativeAd2){
                ((BaiduNativeAd2)nativeAdData).setContext(activity);
            }
            // The dispatcher forwards events to adListener. The override adds a bidding-success
            // report after the normal onAdShowed handling.
            nativeAdData.setAdListener(new AdListenerDispatcher(adListener, null) {
                @Override
                public void onAdShowed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdShowed();
                    if (isBidding() && nativeResponse != null){
                        LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel()   );
                        // The response's own eCPM level is reported as the winning price. This is
                        // the same value that parsePrice turned into this source's price at load
                        // time.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1698407880723L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Style 2 is assigned before renderNativeView is called.
        this.adStyle = 2;
        renderNativeView();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880723L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        // Delegates unchanged to the base class, so eCPM support follows the inherited rule.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880723L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    @Override
    protected Object getSiftInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads a non-public field of the loaded response by reflection, with the field name
        // coming from StringDecoder. Errors from this call are not caught here and reach the
        // caller through the throws clause, as can happen when no response has been loaded.
        Object adObject = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880723L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adObject;
    }
}
