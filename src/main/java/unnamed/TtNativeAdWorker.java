/*
 * Loads a single native ad for one ad position through the TTAdNative API, either as a plain
 * request or with a bid markup, and keeps the returned TTNativeAd for showing and cleanup.
 * buildAdSlot produces the request parameters for both loading and bid-token retrieval, so both
 * use the same code id, image size and ad count. The load callback either moves on to the next
 * source and records a failure, or stores the ad, wraps it in CsjNativeAdAdapter as nativeAdData
 * and notifies the listener. Showing, bidding parameters and the ad-native object come from
 * CsjBiddingAdLoader, and destroy releases the stored ad before the parent's cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

@Deprecated
public class TtNativeAdWorker extends CsjBiddingAdLoader {

    /**
     * Assigned only in onNativeAdLoad, so it stays null until a load succeeds; destroy checks for
     * null, but fetchMediaExtraInfo does not.
     */
    private TTNativeAd nativeAd;

    public TtNativeAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(ctx, source, positionConfigItem, adListener, adWorkerParams, tag);
    }

    /**
     * Requests one ad at 600 by 257 for positionId; every call builds a new slot, so loading and
     * getBidToken each get their own.
     */
    private AdSlot buildAdSlot() {
        long startTime = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);
        // With a non-empty adMarkup the same slot becomes a bid-won load; otherwise it is a plain
        // request.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }

        // The parent's bidding settings are added after the local ones and before build, so they
        // are part of the finished slot.
        applyBiddingParams(builder);
        AdSlot adSlot = builder.build();

        long endTime = System.currentTimeMillis();
        // Prints only when the measured milliseconds exceed this constant; every method below ends
        // with the same check.
        if (endTime - startTime > 1698407880795L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return adSlot;
    }

    /**
     * The request is asynchronous: this method returns as soon as it is issued, and the result
     * arrives only through one of the two callbacks below.
     */
    @Override
    protected void loadWithoutBidding() {
        long startTime = System.currentTimeMillis();
        //step1:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = getAdNative();

        //step2:创建广告请求参数AdSlot
        AdSlot adSlot = buildAdSlot();
        //step3:调用loadNativeAd请求广告，异步回调结果
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                long startTime = System.currentTimeMillis();
                // Control passes to the next source first, then the failure is recorded as the
                // error code, a decoded string and the message joined together.
                loadNext();
                loadFailStat(i + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + s);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698407880795L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                long startTime = System.currentTimeMillis();
                // A null or empty list is handled like onError, with loadNext and a failure
                // record, so nothing is stored.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1698407880795L) {
                        System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    return;
                }
                // Only the first entry is used, which matches setAdCount(1); its media extra info
                // supplies the request ids before the adapter is built.
                nativeAd = list.get(0);
                setRequestIds(nativeAd.getMediaExtraInfo());
                nativeAdData = new CsjNativeAdAdapter(nativeAd, adListener, TtNativeAdWorker.this);
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // The listener may be null; the ad and nativeAdData remain set either way.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }


                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698407880795L) {
                    System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698407880795L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The SDK ad is released before the parent's cleanup runs.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698407880795L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Rendering is inherited; this worker only passes the activity on.
        renderNativeInteraction(activity);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698407880795L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Advertiser information is exactly the JSON read by fetchMediaExtraInfo, and any
        // reflection error propagates as Throwable.
        JSONObject object = fetchMediaExtraInfo();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698407880795L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return object;
    }

    protected JSONObject fetchMediaExtraInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field of nativeAd, then a field of that object, then calls a no-argument method
        // on the result and casts its return to JSONObject; the member names are decoded at
        // runtime, a missing member fails inside ReflectUtils, and a non-JSONObject return throws
        // ClassCastException.
        JSONObject object = (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(nativeAd).field(StringDecoder.decode(new byte[]{},
                new byte[]{})).get()).field(StringDecoder.decode(new byte[]{},
                new byte[]{})).get()).method(StringDecoder.decode(new byte[]{},
                new byte[]{})).get();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698407880795L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return object;
    }

    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        // The token is taken for a freshly built slot, so an adMarkup that is already set is part
        // of that slot.
        String bidToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 2);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698407880795L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return bidToken;
    }
}
