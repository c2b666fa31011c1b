/*
 * Loads one Baidu feed ad through the Baidu native manager and shows it as an interaction ad,
 * plugging into the load, show and bidding steps of its parent class. loadAfterInit sends the
 * request. On success the callback keeps the first response in nativeResponse, records its eCPM as
 * the current price when bidding, wraps it in BaiduNativeAd2 as nativeAdData and signals
 * onAdLoaded. On failure it records the error and hands off to loadNext. doShow later reports a
 * bidding win once the ad is shown, while biddingECPMLoss reports a loss, so both depend on a
 * successful load having set nativeResponse first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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

public class BaiduInteractionAd extends AbstractAdLoaderStats {

    /**
     * Assigned only in onNativeLoad and null until a load succeeds; the win and loss reports check
     * it and skip their Baidu calls while it is null.
     */
    private NativeResponse nativeResponse;
    /**
     * Built once per loader from the inherited positionId, which is read only after the parent
     * constructor has run.
     */
    private final BaiduNativeManager baiduNativeManager;

    public BaiduInteractionAd(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String platformPositionId) {
        super(context, sourceConfig, positionConfig, adListener, params, platformPositionId);
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        
        // The parent's loss handling runs first, and the Baidu report follows only if this loader
        // actually holds a response.
        super.biddingECPMLoss(adLoader);

        if (nativeResponse != null) {
            String ecpm = describeEcpm();
            HashMap biddingResult = buildReportMap(adLoader);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + biddingResult.toString());

            // Passes the eCPM text and the report map to the Baidu response so the SDK learns this
            // ad lost the auction.
            nativeResponse.biddingFail(ecpm, biddingResult);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880718L + 7)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        
        // nativeAdData is null when no load has succeeded; then the listener is not attached and
        // only the render step below runs.
        if (nativeAdData != null) {
            // The wrapper was built with the loader's context in onNativeLoad, so it is given the
            // showing Activity here before display.
            if (nativeAdData instanceof BaiduNativeAd2) {
                ((BaiduNativeAd2) nativeAdData).setContext(activity);
            }

            // The dispatcher wraps the caller's adListener, so super.onAdShowed below still
            // forwards the show event to it.
            nativeAdData.setAdListener(new AdListenerDispatcher(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    
                    super.onAdShowed();

                    // A win is reported only for bidding loaders that hold a response, and it
                    // reuses the response's own eCPM level as the winning price.
                    if (BaiduInteractionAd.this.isBidding() && nativeResponse != null) {
                        LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduInteractionAd.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());

                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880718L + 7)
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
        // Runs whether or not an ad was loaded, so it must cope with a null nativeAdData.
        renderNativeInteraction(activity);
        
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880718L + 7)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        
        // Identifies this loader to the ad core as an interaction slot rather than another ad
        // format.
        AdSourceType retval = AdSourceType.INTERACTION;
        
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880718L + 7)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return retval;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        
        // Keeps the parent's answer unchanged; the override adds nothing to the result.
        final boolean retval = super.isSupportCalculateECPM();
        
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880718L + 7)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return retval;
    }

    // Reads an internal field of the Baidu response by reflection.
    @Override
    protected Object getSiftInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        
        // Nothing here catches errors, so a missing field or any other reflection failure goes
        // straight to the caller through the declared Throwable.
        Object bean = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880718L + 7)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return bean;
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        
        RequestParameters.Builder builder =  buildRequestParameters();
        RequestParameters requestParameters = builder.build();
        // The app SID is read from the global config just before each request, so a value changed
        // after construction is still used.
        baiduNativeManager.setAppSid(AdCoreConfig.getInstance().getBaiduAppSid());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {


            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a load failure: it is recorded, the next source
                // is tried, and the early return keeps nativeResponse and nativeAdData unchanged.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880718L + 7)
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first response is used; any further entries in the list are ignored.
                nativeResponse = list.get(0);

                if (isBidding()) {
                    // The eCPM level string is turned into a numeric price only for bidding
                    // loaders, which the parent then uses as this source's current price.
                    double price = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }

                // The listener is passed into the wrapper as well, and onAdLoaded fires only after
                // nativeAdData is set, so a show triggered from that callback finds the ad ready.
                nativeAdData = new BaiduNativeAd2(context, nativeResponse,adListener);
                // adListener may be null, and in that case the load completes without notifying
                // anyone.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880718L + 7)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                
                // The error text joins the numeric code and the SDK message, and this text is both
                // logged and passed to the failure statistics.
                String error = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                loadFailStat(error);
                // Request errors and the no-ad case below take the same path: record the failure,
                // then let the parent move on to the next source.
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880718L + 7)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                
                String error = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                loadFailStat(error);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880718L + 7)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                
                // Video download results are only logged; they do not change the load outcome or
                // call any listener.
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880718L + 7)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880718L + 7)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880718L + 7)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880718L + 7)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
