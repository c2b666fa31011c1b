/*
 * Wraps an interstitial ad from the mobads SDK as one ad source behind the shared loader base
 * class. loadAfterInit builds the SDK ad object, stores it in expressAd, and registers a listener
 * that reports each SDK event back through the base class. Load failures are recorded and handed
 * on to loadNext. Success is reported to adListener only once the ad's media has downloaded, after
 * any bidding price has been stored. doShow, bidding-loss reporting and getSiftInfo all act on the
 * same expressAd and depend on loadAfterInit having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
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

/**
 *@des 封装百度的广告
 */
public class BaiduInterstitialAdapter extends AbstractAdLoaderStats {
    /**
     * Stays null until loadAfterInit runs, so the methods that touch it either check for null or
     * assume loading has already started.
     */
    private ExpressInterstitialAd expressAd;

    /**
     * All arguments go unchanged to the base class, which holds the context, position id, listener
     * and parameters used below.
     */
    public BaiduInterstitialAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem adViewPosItem, IAdListener adListener, AdWorkerParams adWorkerParams,String extraPosId) {
        super(ctx, adSource, adViewPosItem, adListener, adWorkerParams,extraPosId);
    }

    /**
     * The base-class loss handling always runs first. The SDK is told about the lost bid only when
     * an ad object exists; if loading never started, nothing is reported.
     */
    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        long curT=System.currentTimeMillis();
        super.biddingECPMLoss(loader);
        if(expressAd != null) {
            String ecpm = describeEcpm();
            HashMap params = buildReportMap(loader);

            LogUtil.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},new byte[]{}) + ecpm + StringDecoder.decode(new byte[]{},new byte[]{}) + params.toString());
            // The eCPM string from describeEcpm and the map from buildReportMap are passed to the
            // SDK exactly as they were built.
            expressAd.biddingFail(ecpm,params);
        }
        // Elapsed milliseconds for the method are compared with a fixed threshold and printed only
        // when they go over it; the same pattern closes every method below.
        long curNanot=System.currentTimeMillis()-curT;
        if(curNanot>1698407880721L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * An ad is shown only if it exists and the SDK says it is ready. In any other case the show
     * fails at once instead of waiting on the SDK.
     */
    @Override
    protected void doShow(Activity activity) {
        long curT=System.currentTimeMillis();
        if(expressAd != null&&expressAd.isReady()) {
            expressAd.show(activity);
        }else {
            // -100 is the same code onADExposureFailed uses, so the listener cannot tell a
            // not-ready ad from an exposure failure by code.
            notifyShowFailed(-100,StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        long curNanot=System.currentTimeMillis()-curT;
        if(curNanot>1698407880721L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long curT=System.currentTimeMillis();
        // This adapter always reports the INTERACTION type, whatever the position config says.
        AdSourceType type=AdSourceType.INTERACTION;
        long curNanot=System.currentTimeMillis()-curT;
        if(curNanot>1698407880721L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
        return type;
    }

    /**
     * 判断该广告是否支持计算供应商收益
     * @return true 支持，false 不支持
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long curT=System.currentTimeMillis();
        // Delegates to the base class without changing its answer.
        boolean supportCalculateECPM=super.isSupportCalculateECPM();
        long curNanot=System.currentTimeMillis()-curT;
        if(curNanot>1698407880721L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
        return supportCalculateECPM;
    }

    @Override
    protected Object getSiftInfo() throws Throwable {
        long curT=System.currentTimeMillis();
        // Reads one named field of expressAd by reflection, then a named field of that result. Any
        // missing field or reflection error propagates as the declared Throwable.
        Object reflectedAd=ReflectUtils.reflect((Object) ReflectUtils.reflect(expressAd).field(StringDecoder.decode(new byte[]{},new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{},new byte[]{})).get();
        long curNanot=System.currentTimeMillis()-curT;
        if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
        return reflectedAd;
    }

    @Override
    protected void loadAfterInit() {
        long curT=System.currentTimeMillis();
        // A fresh SDK object is built on every load, replacing any earlier one, so later calls act
        // on the newest request.
        expressAd = new ExpressInterstitialAd(application, positionId);
        expressAd.setAppSid(AdCoreConfig.getInstance().getBaiduAppSid());
        // The listener is registered before load() so no early callback is lost.
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int errorCode, String msg) {
                long curT=System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                loadFailStat(errorCode + "-" + msg);
                loadNext();
                long curNanot=System.currentTimeMillis()-curT;
                if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onADLoaded() {
                long curT=System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                long curNanot=System.currentTimeMillis()-curT;
                if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onAdFailed(int errorCode, String msg) {
                long curT=System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                loadFailStat(errorCode + "-" + msg);
                loadNext();
                long curNanot=System.currentTimeMillis()-curT;
                if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onADExposed() {
                long curT=System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if(adListener != null) {
                    adListener.onAdShowed();
                }
                long curNanot=System.currentTimeMillis()-curT;
                if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onADExposureFailed() {
                long curT=System.currentTimeMillis();
                notifyShowFailed(-100,StringDecoder.decode(new byte[]{},new byte[]{}));
                long curNanot=System.currentTimeMillis()-curT;
                if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onAdClick() {
                long curT=System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if(adListener != null) {
                    adListener.onAdClicked();
                }
                long curNanot=System.currentTimeMillis()-curT;
                if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onAdClose() {
                long curT=System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if(adListener != null) {
                    adListener.onAdClosed();
                }
                long curNanot=System.currentTimeMillis()-curT;
                if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onAdCacheFailed() {
                long curT=System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                long curNanot=System.currentTimeMillis()-curT;
                if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onAdCacheSuccess() {
                long curT=System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                long curNanot=System.currentTimeMillis()-curT;
                if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                long curT=System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                long curNanot=System.currentTimeMillis()-curT;
                if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                long curT=System.currentTimeMillis();
                //价格
                if(isBidding()){
                    double bPrice = parsePrice(expressAd.getECPMLevel());
                    setCurADSourceEcpmPrice(bPrice);
                }

                if(adListener != null) {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                    adListener.onAdLoaded();
                }
                long curNanot=System.currentTimeMillis()-curT;
                if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                long curT=System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                long curNanot=System.currentTimeMillis()-curT;
                if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
            }

        });
        // Request parameters come from the base-class builder and must be set before load() for
        // this request to use them.
        expressAd.setRequestParameters(buildRequestParameters().build());
        // Starts the asynchronous load; every result arrives through the listener above.
        expressAd.load();
        long curNanot=System.currentTimeMillis()-curT;
        if(curNanot>1698407880720L)System.out.println(curNanot+StringDecoder.decode(new byte[]{},new byte[]{}));
    }

}
