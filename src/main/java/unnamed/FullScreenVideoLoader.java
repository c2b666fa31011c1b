/*
 * Adapts the Baidu full-screen video ad to the ad core's loader lifecycle. loadAfterInit creates
 * the FullScreenVideoAd with a listener, applies request parameters and the Baidu app SID from
 * AdCoreConfig, and then starts the load. The listener turns SDK callbacks into IAdListener
 * events, and it records a failure stat and falls back through loadNext when something fails. The
 * fullScreenVideoAd field is state shared by doShow, getSiftInfo and the bidding reports, so
 * loadAfterInit must run before any of them. The bidding price comes from getECPMLevel and is
 * stored on download success; it goes back to the SDK through biddingSuccess when the ad is shown
 * or biddingFail when it loses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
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

/**
 * Loader whose type is always FULL_VIDEO; the statistics, bidding and logging helpers it calls
 * (describeEcpm, buildReportMap, parsePrice, loadFailStat, loadNext) are inherited.
 */
public class FullScreenVideoLoader extends AbstractAdLoaderStats {

    /**
     * Stays null until loadAfterInit runs; doShow and getSiftInfo dereference it without a check,
     * so they require a load to have been started first.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    /**
     * Only hands everything to the superclass; no SDK object is created here, because building the
     * ad is deferred to loadAfterInit.
     */
    public FullScreenVideoLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(ctx, adSource, positionConfigItem, adListener, params, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader loserAdLoader) {
        long start = System.currentTimeMillis();
        super.biddingECPMLoss(loserAdLoader);
        // A loss can be reported before loadAfterInit has created the ad; in that case only the
        // superclass handling runs and nothing is sent to the SDK.
        if (fullScreenVideoAd != null) {
            String toLossWinEcpmPrice = describeEcpm();
            HashMap<String, Object> lossExtraParams = buildReportMap(loserAdLoader);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + toLossWinEcpmPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossExtraParams.toString());
            // The same price string and map that were just logged are sent, so the log line
            // matches what the SDK received.
            fullScreenVideoAd.biddingFail(toLossWinEcpmPrice, lossExtraParams);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880724L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // Throws NullPointerException if called before loadAfterInit, since the field is not
        // checked here.
        fullScreenVideoAd.show();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880724L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType returnType = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880724L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnType;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        // No behaviour of its own; it returns whatever the superclass decides.
        boolean returnValue = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880724L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnValue;
    }

    // Reads a field nested two levels deep inside the Baidu ad object via reflection
    @Override
    protected Object getSiftInfo() throws Throwable {
        long start = System.currentTimeMillis();
        // Two chained reflective reads: first a field of the ad object, then a field of the object
        // found there. Any lookup failure propagates to the caller through the declared Throwable,
        // and the result depends on the SDK's internal field layout.
        Object returnObj = ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880724L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnObj;
    }

    @Override
    protected void loadAfterInit() {
        long start = System.currentTimeMillis();
        // Each callback forwards to adListener only when one was supplied, so a loader built with
        // a null listener still loads and reports stats.
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                long start = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1698407880724L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClose(float v) {
                long start = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1698407880724L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(String s) {
                long start = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // A failed request is counted first and then loadNext moves on to the next source,
                // so the caller receives no failure event from this loader directly.
                loadFailStat(s);
                loadNext();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1698407880724L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdLoaded() {
                // Only logs; the loaded event is held back until onVideoDownloadSuccess, so
                // callers are not told the ad is ready before its video has downloaded.
                long start = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1698407880724L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdShow() {
                long start = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // On display, the ad's own ECPM level is reported as the winning price, which
                // closes the bidding round opened when the price was recorded on download.
                if (fullScreenVideoAd != null) {
                    LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                            + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + fullScreenVideoAd.getECPMLevel());
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1698407880724L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdSkip(float v) {
                long start = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // A skip reaches the listener as onSkippedVideo; the float argument is ignored
                    // here and in onAdClose.
                    adListener.onSkippedVideo();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1698407880724L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A download failure is treated like a load failure: stat recorded, then fallback
                // to the next source.
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1698407880724L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only in bidding mode is the SDK's ECPM level text parsed to a double and stored
                // as the current source price; it is stored before onAdLoaded is forwarded, so the
                // price is already set when the load is announced.
                if (isBidding()) {
                    double v = parsePrice(fullScreenVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(v);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1698407880724L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void playCompletion() {
                long start = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1698407880724L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, false);
        // Request parameters and the app SID are set before load() so the outgoing request carries
        // them; setting them after load() would not affect that request.
        fullScreenVideoAd.setRequestParameters(buildRequestParameters().build());
        fullScreenVideoAd.setAppSid(AdCoreConfig.getInstance().getBaiduAppSid());
        fullScreenVideoAd.load();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880724L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
