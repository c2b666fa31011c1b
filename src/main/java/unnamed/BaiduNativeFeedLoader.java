/*
 * Loads one Baidu native feed ad for a position, wraps it for display, and reports bidding
 * outcomes back to the Baidu SDK. loadAfterInit issues the request. Its callback keeps the first
 * returned response in nativeResponse, wraps it in nativeAdData and tells the ad listener it
 * loaded. On any failure it records a stat and moves to the next source. doShow and
 * biddingECPMLoss rely on that stored response, so they are meaningful only after a successful
 * load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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

/**
 * 百度 native
 */
public class BaiduNativeFeedLoader extends AbstractAdLoaderStats {
    /**
     * Created once per loader from the position id; every load goes through this same manager.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Response kept from the last successful load; it stays null until onNativeLoad receives a
     * non-empty list.
     */
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long l = System.currentTimeMillis() - currentTimeMillis;
        // Elapsed milliseconds of the call are compared with a fixed threshold, and the message is
        // printed only when it is exceeded; the return value does not depend on this check.
        if (l > 1698407880722L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    public BaiduNativeFeedLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String adLogTag) {
        super(context, source, positionItem, adListener, adWorkerParams, adLogTag);

        // Built after the super call, so the inherited positionId is read only once the superclass
        // constructor has run.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    // Reads an internal field of the Baidu response by reflection
    @Override
    protected Object getSiftInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads a field of the stored response, so the result depends on a load having stored one;
        // reflection errors propagate through the throws clause.
        Object o = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880722L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return o;
    }

    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        // The request parameters come from the superclass builder and are fixed before the request
        // starts.
        RequestParameters build = buildRequestParameters().build();
        // The app sid from the global config is set before loadFeedAd, so it applies to this
        // request.
        nativeManager.setAppSid(AdCoreConfig.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(build, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure, like onNoAd. It records a stat, hands
                // over to the next source and returns before any response is stored.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1698407880722L) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is used; any further entries in the list are ignored.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    // In bidding mode, the SDK's ECPM level string is parsed into a price and
                    // recorded as this source's current price for comparison with other sources.
                    double price = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // Style type 37 gets the BaiduNativeAd wrapper and starts a video material
                // preload. The cast requires the response to be an XAdNativeResponse, otherwise a
                // ClassCastException is thrown. Every other style uses BaiduNativeAd2.
                if (nativeResponse.getStyleType() == 37) {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                }
                // onAdLoaded fires only after nativeAdData is assigned, so a listener reacting to
                // it finds the wrapped ad ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698407880722L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                long currentTimeMillis = System.currentTimeMillis();
                // The error text joins the numeric SDK code and the SDK message, with a separator
                // between them, and is used for both the log and the failure stat.
                String code = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code);
                loadFailStat(code);

                // Handing over to the next source after recording the failure keeps the waterfall
                // going; onNativeFail below follows the same steps.
                loadNext();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698407880722L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                long currentTimeMillis = System.currentTimeMillis();
                String code = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code);
                loadFailStat(code);

                loadNext();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698407880722L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698407880722L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698407880722L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698407880722L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880722L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(final Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Without loaded ad data no listener is attached, but the style is still set and rendering
        // is still requested below.
        if (nativeAdData != null) {
            if (nativeAdData instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAdData).setContext(activity);
            }
            // The dispatcher forwards events to the original adListener and adds a bidding win
            // notice when the ad is shown.
            nativeAdData.setAdListener(new AdListenerDispatcher(adListener, null) {
                @Override
                public void onAdShowed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdShowed();
                    // The win is reported at show time, not at load time, and only in bidding mode
                    // with a stored response, echoing the same ECPM level back to the SDK.
                    if (isBidding() && nativeResponse != null) {
                        LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1698407880722L) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }

        // The style value is assigned before renderNativeView so that rendering sees it.
        adStyle = 2;
        renderNativeView();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880722L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader nextLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // The superclass handles its own loss processing first. The Baidu loss notice is sent only
        // if a response was actually loaded.
        super.biddingECPMLoss(nextLoader);
        if (nativeResponse != null) {
            String ecpmLevel = describeEcpm();
            // The report map is built by the superclass from the winning loader; it is logged and
            // passed to biddingFail together with this source's ECPM description.
            HashMap map = buildReportMap(nextLoader);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmLevel + StringDecoder.decode(new byte[]{}, new byte[]{}) + map.toString());
            nativeResponse.biddingFail(ecpmLevel, map);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880722L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // Tells the shared loading code that this source serves feed-type ads.
        final AdSourceType adSourceTypeF = AdSourceType.FEED;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880722L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceTypeF;
    }
}
