/*
 * Loads one Baidu native feed ad for a position and fits it into the ad core's loader lifecycle.
 * loadAfterInit builds request parameters, sizes them to the banner container and asks
 * BaiduNativeManager for a feed. On success the listener keeps the first response, records its
 * price when bidding, wraps it as nativeAdData and notifies adListener; on failure it records a
 * stat and moves on to the next source. doShow later renders that wrapper and reports a bidding
 * win when the ad is shown, while biddingECPMLoss reports a loss; both reports need
 * nativeResponse, so they do nothing until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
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
import java.util.List;

public class BaiduNativeFeedLoader2 extends AbstractAdLoaderStats {
    /**
     * Null until onNativeLoad receives a non-empty list; it is replaced by the first element of
     * each later successful load.
     */
    private NativeResponse nativeResponse;
    /**
     * Created once per loader from the inherited positionId and reused by every loadAfterInit
     * call.
     */
    private BaiduNativeManager baiduNativeManager;
    public BaiduNativeFeedLoader2(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adPositionId){
        super(context, source, positionConfigItem, adListener, params, adPositionId);

        // Built after super(...) so that the inherited positionId is already available.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        long line = System.currentTimeMillis();
        // The superclass handling runs first; the loss is reported to Baidu only when a response
        // was actually loaded.
        super.biddingECPMLoss(winLoader);
        if(nativeResponse != null){
            String ecpmDesc = describeEcpm();
            HashMap<String, Object> lossResult = buildReportMap(winLoader);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmDesc + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossResult.toString());
            // Tells the SDK that this response lost, passing its own ECPM description and the
            // report map built from the winning loader.
            nativeResponse.biddingFail(ecpmDesc, lossResult);
        }
        long line2 = System.currentTimeMillis();
         if (line2 - line > 1698407880730L){
            System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long line = System.currentTimeMillis();
        if(nativeAdData != null){
            // Only the BaiduNativeAd wrapper gets the showing Activity as its context; a
            // BaiduNativeAd2 keeps the context it was built with.
            if(nativeAdData instanceof BaiduNativeAd){
                ((BaiduNativeAd)nativeAdData).setContext(activity);
            }
            // Wraps adListener so that the show event can report the bidding result as well as
            // forward the callback.
            nativeAdData.setAdListener(new AdListenerDispatcher( adListener, null){
                @Override
                public void onAdShowed() {
                    long line = System.currentTimeMillis();
                    super.onAdShowed();
                    // A win is reported only in bidding mode and only once a response exists; the
                    // price reported is the response's own ECPM level, which is the same value
                    // parsed during loading.
                    if(isBidding() && nativeResponse != null){
                        LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long line2 = System.currentTimeMillis();
                     if (line2 - line > 1698407880730L){
                        System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Runs whether or not nativeAdData was set, so rendering is reached even after a failed
        // load.
        renderNativeView();
        long line2 = System.currentTimeMillis();
         if (line2 - line > 1698407880730L){
            System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long line = System.currentTimeMillis();
        AdSourceType result = AdSourceType.FEED;
        long line2 = System.currentTimeMillis();
         if (line2 - line > 1698407880730L){
            System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public boolean isSupportCalculateECPM(){
        long line = System.currentTimeMillis();
        // Delegates unchanged to the superclass.
        boolean result = super.isSupportCalculateECPM();
        long line2 = System.currentTimeMillis();
         if (line2 - line > 1698407880730L){
            System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    // Reads an internal field of the Baidu response through reflection
    @Override
    protected Object getSiftInfo() throws Throwable {
        long line = System.currentTimeMillis();
        // The declared Throwable lets any reflection failure propagate to the caller instead of
        // being handled here.
        Object result = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long line2 = System.currentTimeMillis();
         if (line2 - line > 1698407880730L){
            System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void loadAfterInit() {
        long line = System.currentTimeMillis();
        RequestParameters.Builder builder = buildRequestParameters();
        // Stays 0 when params or its banner container is missing, or when the container has not
        // been laid out yet (getWidth returns 0 before layout).
        int needWidth = 0;
        if(params != null){
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                needWidth = container.getWidth();
            }
        }
        // Only a positive width overrides the builder; for example, a 1080 px wide container sets
        // width 1080, while 0 leaves whatever buildRequestParameters set.
        if(needWidth > 0){
            builder.setWidth(needWidth);
        }
        // The app SID is read from the global config on every load, before the request is sent.
        baiduNativeManager.setAppSid(AdCoreConfig.getInstance().getBaiduAppSid());
        baiduNativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long line = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failed load and takes the same path as onNoAd:
                // a failure stat, then loadNext.
                if( list == null || list.size() == 0){
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                }else{
                    // Only the first response is kept; any further responses in the list are
                    // ignored.
                    BaiduNativeFeedLoader2.this.nativeResponse = list.get(0);
                    // The price is stored before adListener.onAdLoaded fires, so anything the
                    // listener triggers already sees it.
                    if(isBidding()){
                        double price = parsePrice(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(price);
                    }
                    // Style type 37 gets the BaiduNativeAd wrapper plus an early video-material
                    // preload; every other style gets BaiduNativeAd2 with no preload.
                    if (((NativeResponse)nativeResponse).getStyleType() == 37) {
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                        ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    } else {
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                    }
                    // adListener may be null, in which case the load completes without notifying
                    // anyone.
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                }
                long line2 = System.currentTimeMillis();
                 if (line2 - line > 1698407880730L){
                    System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long line = System.currentTimeMillis();
                // Video download results are only logged; they affect neither the load result nor
                // the fallback.
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long line2 = System.currentTimeMillis();
                 if (line2 - line > 1698407880730L){
                    System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onVideoDownloadFailed() {
                long line = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long line2 = System.currentTimeMillis();
                if (line2 - line > 1698407880730L){
                    System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                long line = System.currentTimeMillis();
                // The error text is the numeric code, a separator and the SDK message, and the
                // same string goes to the log and to the failure stat.
                String errorInfo = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                loadFailStat(errorInfo);
                // Hands control to the next ad source, so a failed Baidu load never ends the whole
                // request.
                loadNext();
                long line2 = System.currentTimeMillis();
                if (line2 - line > 1698407880730L){
                    System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                long line = System.currentTimeMillis();
                // Handled exactly like onNativeFail: a no-fill is logged, recorded and passed to
                // loadNext.
                String errorInfo = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                loadFailStat(errorInfo);
                loadNext();
                long line2 = System.currentTimeMillis();
                 if (line2 - line > 1698407880730L){
                    System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long line = System.currentTimeMillis();
                // Closing the landing page is only logged and changes no loader state.
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long line2 = System.currentTimeMillis();
                 if (line2 - line > 1698407880730L){
                    System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long line2 = System.currentTimeMillis();
         if (line2 - line > 1698407880730L){
            System.out.println(line2-line + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
