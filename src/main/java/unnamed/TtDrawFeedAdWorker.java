/*
 * Loads one draw-feed video ad through the bytedance ad SDK as a CsjBiddingAdLoader, then shows
 * and releases it. loadWithoutBidding sends an asynchronous request, and its callback stores the
 * first returned ad in drawFeedAd. doShow, destroy and the reflection-based advertiser lookup all
 * read that field later, so they rely on a successful load. An empty result or an SDK error calls
 * loadNext and records a failure stat. getBidToken supplies the token for the bidding path, and
 * wrapperRender swaps in a VideoDrawStyle when params provide a banner container. Most methods
 * time themselves and print only above a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.ad.view.style.VideoDrawStyle;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

public class TtDrawFeedAdWorker extends CsjBiddingAdLoader {
    /**
     * Set only by a successful load callback; it is null before that and after a failed load.
     */
    private TTDrawFeedAd drawFeedAd;

    public TtDrawFeedAdWorker(Context context, AdSource adp, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adType) {
        super(context, adp, positionConfigItem, adListener, params, adType);
    }

    @Override
    protected void loadWithoutBidding() {
        long loadAdStart = System.currentTimeMillis();
        TTAdNative adNative = getAdNative();
        AdSlot adSlot = createAdSlot();
        // The load is asynchronous: this method returns right after the request, and the outcome
        // arrives in the listener methods below.
        adNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                long loadTime = System.currentTimeMillis();

                // A null or empty list is handled like an error. It moves on via loadNext, records
                // the failure, and returns without touching drawFeedAd or nativeAdData.
                if (ads == null || ads.isEmpty()) {
                    //请求广告失败
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    long adLoadTime = System.currentTimeMillis() - loadTime;
                    if (adLoadTime > 1698407880797L) {
                        System.out.println(adLoadTime + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used, and any others in the list are ignored.
                drawFeedAd = ads.get(0);
                setRequestIds(drawFeedAd.getMediaExtraInfo());
                drawFeedAd.setCanInterruptVideoPlay(true);
                // nativeAdData is built before onAdLoaded fires, so the listener is notified only
                // once the adapter is ready.
                nativeAdData = new CsjNativeAdAdapter(drawFeedAd, adListener, TtDrawFeedAdWorker.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long adLoadTime = System.currentTimeMillis() - loadTime;
                if (adLoadTime > 1698407880797L) {
                    System.out.println(adLoadTime + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onError(int code, String msg) {
                long loadTime = System.currentTimeMillis();
                //请求广告失败
                loadNext();
                // The failure text is the SDK code, a decoded separator and the SDK message,
                // concatenated in that order.
                loadFailStat(code + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + msg);
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                long adLoadTime = System.currentTimeMillis() - loadTime;
                if (adLoadTime > 1698407880797L) {
                    System.out.println(adLoadTime + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        });
        long adLoadTime = System.currentTimeMillis() - loadAdStart;
        if (adLoadTime > 1698407880797L) {
            System.out.println(adLoadTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long destroyStart = System.currentTimeMillis();
        // The null check covers destroy being called before a load or after a failed one. The SDK
        // ad is released before the superclass cleans up its own state.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
        long destroyTime = System.currentTimeMillis() - destroyStart;
        if (destroyTime > 1698407880797L) {
            System.out.println(destroyTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }


    @Override
    protected void doShow(Activity activity) {
        long doShowStart = System.currentTimeMillis();
        // drawFeedAd is not null-checked here, so doShow expects a completed load. The activity is
        // handed to the ad only when non-null.
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
        long doShowTime = System.currentTimeMillis() - doShowStart;
        if (doShowTime > 1698407880797L) {
            System.out.println(doShowTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long advertiserInfoJsonStart = System.currentTimeMillis();
        // Any Throwable from the reflection chain propagates to the caller.
        JSONObject advertiserInfoJson = getAdvertiserInfoJson();
        long advertiserInfoJsonTime = System.currentTimeMillis() - advertiserInfoJsonStart;
        if (advertiserInfoJsonTime > 1698407880797L) {
            System.out.println(advertiserInfoJsonTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return advertiserInfoJson;
    }

    /**
     * 通过反射读取广告对象内部两层字段，再调用方法取得JSON信息
     */
    protected JSONObject getAdvertiserInfoJson() throws Throwable {
        long advertiserInfoJsonStart = System.currentTimeMillis();
        // Reads a field of the SDK ad, then a field of that value, then calls a method on the
        // result. All member names are decoded at runtime, and a missing member throws.
        Object fieldValue = ReflectUtils.reflect(drawFeedAd).field(StringDecoder.decode(new byte[]{},
                new byte[]{})).get();
        Object nestedFieldValue = ReflectUtils.reflect(fieldValue).field(StringDecoder.decode(new byte[]{},
                new byte[]{})).get();
        JSONObject advertiserInfoJson = ReflectUtils.reflect(nestedFieldValue).method(StringDecoder.decode(new byte[]{},
                new byte[]{})).get();
        long advertiserInfoJsonTime = System.currentTimeMillis() - advertiserInfoJsonStart;
        if (advertiserInfoJsonTime > 1698407880797L) {
            System.out.println(advertiserInfoJsonTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return advertiserInfoJson;
    }

    @Override
    protected String getBidToken() {
        long bidTokenStart = System.currentTimeMillis();
        // The token is built from the same kind of ad slot used for loading. The boolean and the 9
        // are passed straight to the SDK.
        String bidToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), false, 9);
        long bidTokenTime = System.currentTimeMillis() - bidTokenStart;
        if (bidTokenTime > 1698407880797L) {
            System.out.println(bidTokenTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return bidToken;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        long wrapRenderStart = System.currentTimeMillis();
        // The superclass wrapping runs first. If it already produced a VideoDrawStyle, that render
        // is returned unchanged.
        render = super.wrapperRender(render);
        if (render instanceof VideoDrawStyle) {
            long wrapRenderTime = System.currentTimeMillis() - wrapRenderStart;
            if (wrapRenderTime > 1698407880797L) {
                System.out.println(wrapRenderTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return render;
        }
        // With no params or no banner container, the wrapped render is returned as is.
        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer == null) {
            long wrapRenderTime = System.currentTimeMillis() - wrapRenderStart;
            if (wrapRenderTime > 1698407880797L) {
                System.out.println(wrapRenderTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return render;
        }
        // params is non-null here because bannerContainer was read from it.
        VideoDrawStyle style = new VideoDrawStyle(application, bannerContainer);
        if (params.getDrawVideoBtnColors() != null) {
            style.setBtnBackgroundColors(params.getDrawVideoBtnColors());
        }
        // A text color of zero is treated as unset, so the style keeps its own default.
        if (params.getDrawVideoBtnTextColor() != 0) {
            style.setBtnTextColor(params.getDrawVideoBtnTextColor());
        }
        long wrapRenderTime = System.currentTimeMillis() - wrapRenderStart;
        if (wrapRenderTime > 1698407880797L) {
            System.out.println(wrapRenderTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return style;
    }

}
