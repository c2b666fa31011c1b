/*
 * Loads and shows a Baidu splash ad through the Baidu mobads SDK, and passes its callbacks on to
 * the shared ad listener and the stats base class. loadAfterInit builds request parameters,
 * creates the SplashAd with an anonymous callback listener, sets the app sid and starts the load.
 * The splashAd field is the state they all share: it is assigned in loadAfterInit and then used by
 * doShow, destroy, biddingECPMLoss, getSiftInfo and the callbacks, so doShow must come after
 * loadAfterInit. Bidding results go back to the SDK as a win when the ad is presented, or as a
 * loss when the base class calls biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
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

public class BaiduSplashAdLoader extends AbstractAdLoaderStats {
    /**
     * Null until loadAfterInit runs. The null checks in biddingECPMLoss, destroy and onAdPresent
     * depend on that.
     */
    private SplashAd splashAd;


    public BaiduSplashAdLoader(Context context, AdSource baiduAdSource, PositionConfigBean.PositionConfigItem positionConfigItem
            , IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, baiduAdSource, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // Timing starts before the super call, so the elapsed value also covers the base-class
        // work.
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);
        // The base class always runs first. The SDK is told of the loss only when an ad object
        // exists.
        if (splashAd != null) {
            String ecpm = describeEcpm();
            // The price string and the report map come from base-class helpers, the map built from
            // the winning loader. The same two values are logged and then passed to biddingFail,
            // so the log shows exactly what the SDK received.
            HashMap<String, Object> reportMap = buildReportMap(adLoader);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    ecpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportMap.toString());
            splashAd.biddingFail(ecpm, reportMap);
        }
        
        long elapsed = System.currentTimeMillis() - startTime;
        // Prints the elapsed milliseconds with a message only when they exceed this fixed
        // threshold. Every method here ends with the same check.
        if (elapsed > 1698407880720L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The base class is destroyed before the SDK object. The field keeps its reference
        // afterwards, so the non-null checks elsewhere still pass after destroy.
        super.destroy();
        if (splashAd != null)
            splashAd.destroy();
        
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880720L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The banner container from the worker params is where the splash is drawn. Without it the
        // show is abandoned with an error log and a debug toast, and no listener callback is made
        // from here.
        if (params.getBannerContainer() == null) {
            String error = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtil.error(AD_LOG_TAG, error);
            debugToast(error);
            
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880720L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // The early exit runs its own timing check, so both exits are measured.
            return;
        }

        // splashAd must already be set here. It is assigned only in loadAfterInit.
        splashAd.show(params.getBannerContainer());
        
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880720L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // try/finally lets the timing check run after the return value is fixed.
        try {
            return AdSourceType.SPLASH;
            
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880720L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        try {
            // Defers wholly to the base class. It is wrapped only for the timing check.
            return super.isSupportCalculateECPM();
            
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880720L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    // Reads the SDK's inner ad object out of the splash ad through two nested fields.
    @Override
    protected Object getSiftInfo() throws Throwable {
        // Reflects on splashAd, reads its first named field, wraps that value and reads a second
        // named field from it, returning the result. Any failure thrown by ReflectUtils propagates
        // through the declared Throwable, and the finally block still times the call.
        long startTime = System.currentTimeMillis();
        try {
            ReflectUtils reflectUtils = ReflectUtils.reflect(splashAd);
            ReflectUtils rxReflectUtils = reflectUtils.field(StringDecoder.decode(new byte[]{}, new byte[]{}));
            rxReflectUtils = ReflectUtils.reflect((Object) rxReflectUtils.get());
            rxReflectUtils = rxReflectUtils.field(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return rxReflectUtils.get();
            
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880720L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // Width and height are the screen size in dp from the current configuration, not pixels. A
        // 411×891 dp screen gives setWidth(411) and setHeight(891). Three key/value extras are
        // then added to the builder from the base class.
        RequestParameters.Builder requestParamsBuilder = buildRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(
                        new byte[]{}, new byte[]{}))
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The SDK is given the application context rather than the loader's context field.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, requestParamsBuilder.build(),
                new SplashInteractionListener() {

                    @Override
                    public void onAdCacheSuccess() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // In bidding mode the SDK's ECPM level string is parsed into a double and
                        // stored as this source's current price before onAdLoaded fires, so
                        // listeners already see the price.
                        if (isBidding()) {
                            double ecpm = parsePrice(splashAd.getECPMLevel());
                            setCurADSourceEcpmPrice(ecpm);
                        }
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880719L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdCacheFailed() {
                        // A cache failure does nothing beyond the timing check. Failure reaches
                        // the stats and the next loader only through onAdFailed.
                        long startTime = System.currentTimeMillis();
                        
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880719L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onADLoaded() {
                        // The SDK's load callback is ignored. onAdCacheSuccess is the only
                        // callback that reports the ad as loaded.
                        long startTime = System.currentTimeMillis();
                        
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880719L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClick() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Clicks are forwarded only when a listener is set, as are dismissals
                        // below as onAdClosed.
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880719L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880719L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdPresent() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // The show is reported to the listener first. Then the SDK is told of
                            // a bidding success at its own ECPM level. Unlike onAdCacheSuccess
                            // this has no isBidding check, so every presented ad reports a win.
                            adListener.onAdShowed();
                        }

                        if (splashAd != null) {
                            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode
                                    (new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + splashAd.getECPMLevel());
                            splashAd.biddingSuccess(splashAd.getECPMLevel());
                        }
                        
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880719L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onLpClosed() {
                        long startTime = System.currentTimeMillis();
                        // A closed landing page is only logged. The listener hears nothing.
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880719L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        long startTime = System.currentTimeMillis();
                        LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                                + msg);
                        // The SDK message is recorded by loadFailStat before loadNext is called.
                        // adListener is not called from this callback.
                        loadFailStat(msg);
                        loadNext();
                        
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880719L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
        // The app sid from AdCoreConfig is set after construction and before load, so the load
        // request carries it.
        splashAd.setAppSid(AdCoreConfig.getInstance().getBaiduAppSid());
        // Results of the load come back only through the listener callbacks defined above.
        splashAd.load();
        
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880720L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    
}
