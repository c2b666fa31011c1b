/*
 * Loads a Baidu feed ad for one position, wraps it for display, and takes part in price bidding
 * against other loaders. loadAfterInit requests a 16:9 ad as wide as the screen through the
 * manager built in the constructor. The SDK callback stores the first response in nativeResponse,
 * wraps it as nativeAdData and signals onAdLoaded; each failure callback and the empty-list case
 * record a failure stat and hand over via loadNext. doShow relies on that loaded state: its
 * listener reports a bid win when the ad is shown, while biddingECPMLoss reports a loss, and
 * getSiftInfo reads the same response reflectively.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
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
 * Android 百度 feed广告拉取类
 */

public class BaiduFeedAdLoader extends AbstractAdLoaderStats {
    /**
     * Set only in onNativeLoad; stays null until a load succeeds, so the bidding reports and
     * getSiftInfo depend on a load having finished.
     */
    private NativeResponse nativeResponse;

    /**
     * Created once per loader from the base class's positionId, so every load of this instance
     * goes through the same SDK manager.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String channel) {
        super(context, adSource, positionConfigItem, adListener, params, channel);
        nativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    protected void biddingECPMLoss(AdLoader nextLoader) {
        // Reports a lost bid back to the Baidu response after the base class has done its own
        // handling.
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(nextLoader);
        // Nothing was loaded when the response is null, so there is no bid to report as lost.
        if (nativeResponse != null) {
            // The price string and the loss map come from base-class helpers; the map is built
            // from the loader that won.
            String ecpm = describeEcpm();
            HashMap<String, Object> loss = buildReportMap(nextLoader);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + loss.toString());
            nativeResponse.biddingFail(ecpm, loss);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880728L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(final Activity activity) {
        // Shows the loaded ad inside the container supplied through the worker params.
        long startTime = System.currentTimeMillis();
        // Without a container there is nowhere to render, so this is treated as a failure: record
        // it and move on to the next loader, as a failed load would.
        if (params == null || params.getBannerContainer() == null) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtil.error(AD_LOG_TAG, msg);
            loadFailStat(msg);
            loadNext();

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880728L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // A null nativeAdData skips the listener wrapping but still reaches renderNativeView
        // below.
        if (nativeAdData != null) {
            // The show call gets an Activity, which replaces the Context the ad was built with at
            // load time.
            if (nativeAdData instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAdData).setContext(activity);
            }
            // The dispatcher forwards the callbacks to the original adListener; only onAdShowed is
            // overridden to add the bid report.
            nativeAdData.setAdListener(new AdListenerDispatcher(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    super.onAdShowed();
                    // In bidding mode the win is reported when the ad is shown, at the response's
                    // own ECPM level, the same value onNativeLoad parsed into this loader's price.
                    if (isBidding() && nativeResponse != null) {
                        LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduFeedAdLoader.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880728L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        renderNativeView();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880728L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // This loader always reports the FEED source type.
        AdSourceType returnObj = AdSourceType.FEED;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880728L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnObj;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // Defers entirely to the base class; feed responses add no rule of their own.
        boolean isSupport = super.isSupportCalculateECPM();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880728L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isSupport;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        // Always true, whether or not the loaded response actually carries video.
        boolean isVideo = true;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880728L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isVideo;
    }

    // Reads an internal field of the Baidu response via reflection
    @Override
    protected Object getSiftInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Fails with an exception if no response has been loaded yet or the named field does not
        // exist, which the throws clause passes to the caller.
        Object returnObj = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880728L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnObj;
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // The request asks for a 16:9 slot as wide as the app screen; for a 1080-pixel width, 1080
        // / 1.7777778 is about 607.5, which the int cast truncates to 607.
        int width = ScreenUtils.getAppScreenWidth();
        int height = (int) (width / 1.7777778F);
        RequestParameters requestParameters = buildRequestParameters().setWidth(width).setHeight(height).build();
        // The app sid is read from global config and set again before each request rather than
        // once in the constructor.
        nativeManager.setAppSid(AdCoreConfig.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880728L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                long startTime = System.currentTimeMillis();
                // The error code and SDK message are joined into one string that serves as both
                // the log entry and the failure reason.
                String msg = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880728L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An empty or null list is handled like any other failure so the chain of loaders
                // keeps moving.
                if (list == null || list.size() == 0) {
                    String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    loadFailStat(msg);
                    loadNext();

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880728L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                // Only the first response is used; any others in the list are ignored.
                nativeResponse = list.get(0);
                // In bidding mode the ECPM level string is parsed into the price this loader
                // offers in the comparison with other sources.
                if (isBidding()) {
                    double price = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                // The listener is optional; with none, the ad is still stored and ready for
                // doShow.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880728L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                long startTime = System.currentTimeMillis();
                // Same path as onNativeFail: a no-fill is recorded as a failure and the next
                // loader takes over.
                String msg = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880728L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                // Video download results are only logged; neither outcome changes the load state
                // or calls loadNext.
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880728L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880728L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880728L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
