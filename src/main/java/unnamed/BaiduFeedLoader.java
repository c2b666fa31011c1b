/*
 * Requests a Baidu native feed ad for one position, keeps the first response the SDK returns, and
 * reports the bidding outcome for that response back to the SDK. The constructor binds a
 * BaiduNativeManager to the position, and `loadAfterInit` starts the request. Its listener either
 * records a failure and calls `loadNext`, or stores the response, records its price when bidding,
 * wraps it in `BaiduNativeAd2` and signals `onAdLoaded`. `doShow` and `biddingECPMLoss` later read
 * the same stored response. They report success when the ad is shown and failure when the bid is
 * lost.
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

public class BaiduFeedLoader extends AbstractAdLoaderStats {

    /**
     * First response from the latest non-empty load result. It is null until `onNativeLoad`
     * receives a non-empty list, and the bidding reports and `getSiftInfo` all read it.
     */
    private NativeResponse nativeResponse;

    /**
     * A single manager is created per loader and is reused by every `loadAfterInit` call.
     */
    private final BaiduNativeManager baiduNativeManager;

    public BaiduFeedLoader(Context context, AdSource adData, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams requestParams, String debugTag) {
        super(context, adData, positionConfigItem, listener, requestParams, debugTag);
        // `positionId` is read right after the super constructor, so it has to be set by the base
        // class at that point.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        long startTime = System.currentTimeMillis();
        // The base bookkeeping runs first, and it runs whether or not any response was loaded.
        super.biddingECPMLoss(loser);

        // Without a loaded response there is nothing to send the loss report to, so only the base
        // handling runs.
        if (this.nativeResponse != null) {
            String desc = describeEcpm();
            HashMap lossInfo = buildReportMap(loser);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + desc + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossInfo.toString());
            // Sends the SDK the described eCPM together with the report map built from the `loser`
            // loader passed in.
            this.nativeResponse.biddingFail(desc, lossInfo);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698407880726L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // `nativeAdData` stays null when no load succeeded, and in that case only
        // `renderNativeView` runs.
        if (this.nativeAdData != null) {
            // The ad is given the showing Activity, which replaces the plain Context it was built
            // with in `onNativeLoad`.
            if (this.nativeAdData instanceof BaiduNativeAd2) {
                ((BaiduNativeAd2) this.nativeAdData).setContext(activity);
            }
            // Wraps `adListener` so its callbacks are still forwarded through `super`, and adds
            // the bidding report when the ad is shown.
            this.nativeAdData.setAdListener(new AdListenerDispatcher(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    super.onAdShowed();
                    // Success is reported only in bidding mode, and only once the ad has actually
                    // been shown rather than when it loaded.
                    if (BaiduFeedLoader.this.isBidding()) {
                        if (nativeResponse != null) {
                            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduFeedLoader.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                            // Reports the response's own eCPM level as the winning price, the same
                            // value that was parsed into the price at load time.
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1698407880726L) {
                        System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Runs even when `nativeAdData` is null, so `renderNativeView` has to cope with a missing
        // ad.
        renderNativeView();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698407880726L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // This loader always reports the feed source type, whatever the configuration says.
        AdSourceType result = AdSourceType.FEED;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698407880726L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean result = super.isSupportCalculateECPM();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698407880726L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    // Reads the SDK's underlying ad object from the native response via reflection
    @Override
    protected Object getSiftInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads one named field of the stored response through ReflectUtils. Any reflection
        // failure propagates to the caller through the declared Throwable.
        Object object = ReflectUtils.reflect(this.nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698407880726L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // Starts from the builder supplied by `buildRequestParameters` and adds nothing before
        // building.
        RequestParameters requestParameters = buildRequestParameters()
                .build();
        // The app SID is read from the global config before every request, so a changed value
        // takes effect on the next load.
        baiduNativeManager.setAppSid(AdCoreConfig.getInstance().getBaiduAppSid());
        // The result arrives only through these callbacks, and exactly one of the fail, no-ad or
        // load paths decides the outcome.
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698407880726L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int reason, String msg) {
                long startTime = System.currentTimeMillis();
                // Joins the reason code and the SDK message into a single error string for logging
                // and stats.
                String errorInfo = reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                // The failure is recorded before `loadNext`, so the stat belongs to this source
                // and not to whichever load follows.
                loadFailStat(errorInfo);
                loadNext();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698407880726L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is handled like an SDK failure, so the caller is never
                // signalled as loaded without an ad.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();

                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1698407880726L) {
                        System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is used. For example, with three responses, index 0 is
                // kept and the other two are ignored.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    // In bidding mode the SDK's eCPM level is parsed and stored as this source's
                    // current price. The same level is reported again in `onAdShowed`.
                    double price = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // The wrapper gets `adListener` so that events fired while the ad is rendered
                // reach the caller.
                nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                // The listener is optional, so a load can complete without anyone being notified.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698407880726L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                long startTime = System.currentTimeMillis();
                // Follows the same path as `onNativeFail`: log the error, record the failure stat,
                // then call `loadNext`.
                String errorInfo = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                loadFailStat(errorInfo);
                loadNext();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698407880726L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                // A failed video download is only logged, and the already loaded ad is neither
                // discarded nor marked as failed.
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698407880726L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                // A successful video download is only logged and does not change any state.
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698407880726L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698407880726L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
