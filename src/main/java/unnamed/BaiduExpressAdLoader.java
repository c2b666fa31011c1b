/*
 * Loads one rendered feed ad from the Baidu native SDK for a configured position, then places it
 * into the banner container on show. loadAfterInit builds request parameters, fetches ads and
 * keeps the first result in expressResponse. It then attaches interaction callbacks and calls
 * render. Listeners hear "loaded" only once rendering succeeds, and every fetch or render failure
 * records a failure stat and moves on through loadNext. The stored response is also used later to
 * report bidding loss, to report bidding success on exposure, and to read an inner object by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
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

/**
 * 百度渲染信息流广告加载器
 */
public class BaiduExpressAdLoader extends AbstractAdLoaderStats {
    /**
     * Created once per loader instance and bound to the inherited positionId; each load call
     * reuses it.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Style type that gets a narrower, three-quarter-width layout in doShow instead of full width.
     */
    private static final int expressStyleType = 41;
    public BaiduExpressAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String adPosId){
        super(ctx, adSource,positionConfigItem, listener, adWorkerParams, adPosId);
        nativeManager = new BaiduNativeManager(ctx, positionId);
    }
    /**
     * Null until onNativeLoad gets a non-empty list. Every later step (show, bidding loss,
     * exposure, getSiftInfo) reads this same field.
     */
    private ExpressResponse expressResponse;
    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        // The base bookkeeping runs first. The SDK loss report below is skipped when no ad was
        // ever loaded.
        super.biddingECPMLoss(winner);
        if (expressResponse != null) {
            String winEcpm = describeEcpm();
            HashMap huoSanBiddingMap = buildReportMap(winner);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{}) +positionId+ StringDecoder.decode(new byte[]{},new byte[]{})+winEcpm+ StringDecoder.decode(new byte[]{},new byte[]{})+huoSanBiddingMap.toString());
            // Sends the SDK the winning price text and the report map built from the winning
            // loader.
            expressResponse.biddingFail(winEcpm, huoSanBiddingMap);
        }
    }

    @Override
    protected void doShow(Activity act) {
        // Showing needs a loaded response that the SDK still reports as available. Otherwise the
        // show fails with code -100.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View adView = expressResponse.getExpressAdView();
            // A missing container or a missing ad view fails with the same -100 code as an
            // unavailable ad.
            if (params.getBannerContainer() != null && adView != null) {
                ViewGroup.LayoutParams layoutParams;
                if (expressResponse.getStyleType() == expressStyleType) {//样式41时宽度为屏幕的3/4
                    // Integer math multiplies before dividing. A 1080 px wide screen gives 1080*3
                    // = 3240, /4 = 810 px, and a 1081 px screen also gives 810 because the
                    // remainder is dropped.
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth()*3/4, ViewGroup.LayoutParams.WRAP_CONTENT);
                }else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The activity is bound before the view is attached, so interactions that start
                // from the shown view have an activity to use.
                expressResponse.bindInteractionActivity(act);
                params.getBannerContainer().addView(adView, layoutParams);
            } else {
                notifyShowFailed(-100, StringDecoder.decode(new byte[]{},new byte[]{}));
            }
        } else {
            notifyShowFailed(-100, StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    /**
     * 通过反射读取内部广告对象
     */
    @Override
    protected Object getSiftInfo() throws Throwable {
        // Reads a field from the stored response through reflection. Any reflection failure
        // propagates to the caller as a Throwable.
        return ReflectUtils.reflect(expressResponse)
                .field(StringDecoder.decode(new byte[]{},new byte[]{})).get();
    }
    @Override
    protected void loadAfterInit() {
        RequestParameters.Builder builder = buildRequestParameters();
        RequestParameters requestParameters = builder.build();
        // The app id is set on the manager on every load, before loadExpressAd is called.
        nativeManager.setAppSid(AdCoreConfig.getInstance().getBaiduAppSid());
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> infoFlowAds) {
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                // A null or empty list counts as a load failure, and the next ad source is tried.
                if(infoFlowAds == null || infoFlowAds.size() == 0){
                    loadFailStat(StringDecoder.decode(new byte[]{},new byte[]{}));
                    loadNext();
                }else {
                    // Only the first ad is kept. Any extra ads in the list are ignored.
                    expressResponse = infoFlowAds.get(0);
                    if (isBidding()) {
                        // In bidding mode, the SDK's ECPM level string is parsed into a number and
                        // recorded as this source's current price for comparison.
                        double originalPrice =  parsePrice(expressResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(originalPrice);
                    }
                    expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdClick() {
                            LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdExposed() {
                            LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            if (expressResponse != null) {
                                LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{})+positionId+ StringDecoder.decode(new byte[]{},new byte[]{}) + expressResponse.getECPMLevel());
                                // Success is reported at exposure time, not at load, and the ad's
                                // own ECPM level is passed as the price.
                                expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                            }
                        }

                        @Override
                        public void onAdRenderFail(View view, String reason, int resion) {
                            String errorMsg = resion + StringDecoder.decode(new byte[]{},new byte[]{}) + reason;
                            LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + errorMsg);
                            // A render failure after a successful fetch is handled like a fetch
                            // failure. The stored response is not cleared, though.
                            loadFailStat(errorMsg);
                            loadNext();
                        }

                        @Override
                        public void onAdRenderSuccess(View view, float width, float height) {
                            LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{})+width+ StringDecoder.decode(new byte[]{},new byte[]{})+height);
                            if (adListener != null) {
                                // Listeners are told the ad loaded only after it renders, so a
                                // loaded ad always has a rendered view.
                                adListener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdUnionClick() {
                            // This click is only logged and is not forwarded to adListener.
                            LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    });
                    expressResponse.render();
                }
            }

            @Override
            public void onNoAd(int errorCode, String msg) {
                String errorMsg = errorCode + StringDecoder.decode(new byte[]{},new byte[]{}) + msg;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + errorMsg);
                // A no-ad result takes the same path as onNativeFail: record the code and message,
                // then fall through to the next source.
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // The video and landing-page callbacks only log and do not affect load state.
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onNativeFail(int errorCode, String msg) {
                String errorMsg = errorCode + StringDecoder.decode(new byte[]{},new byte[]{}) + msg;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }
        });
    }
}
