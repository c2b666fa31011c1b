/*
 * Loads a single feed ad through the bytedance open-ad SDK on top of the CsjBiddingAdLoader base.
 * One slot-building method feeds both the direct load and the bid-token request. A successful load
 * keeps the first ad and wraps it in CsjNativeAdAdapter. It then records request ids from the ad
 * and tells the listener. Errors or an empty result fall through to loadNext. Showing renders the
 * native view, destroy releases the kept ad, and advertiser details are read by reflection from
 * that same ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

public class FeedAdLoader extends CsjBiddingAdLoader{

    /**
     * Set only from the first ad of a successful load; getAdvertiserInfo reads it and destroy
     * releases and clears it.
     */
    private TTFeedAd feedAd;

    public FeedAdLoader(Context ctx, AdSource adp, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String adCacheKey) {
        super(ctx, adp, positionConfigItem, listener, adWorkerParams, adCacheKey);

        // Enabled in the constructor, so every slot built by buildAdSlot calls
        // supportRenderControl, including the one used for the bid token.
        renderControlEnabled = true;
    }
    /**
     * Requests one ad with 640 by 320 images and deep links on, carrying the reward callback user
     * id and extra data made by the base class.
     */
    private AdSlot buildAdSlot(){
        long b = System.currentTimeMillis();
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1)
                ;
        // Base bidding parameters go in first, so the render-control and bid-markup options below
        // are added on top of them.
        applyBiddingParams(slotBuilder);

        if (renderControlEnabled) {
            slotBuilder.supportRenderControl();
        }
        // Non-empty markup makes this a bidding load of that bid through withBid, while null or
        // empty markup leaves a plain code-id request.
        if (!TextUtils.isEmpty(adMarkup)) {
            slotBuilder.withBid(adMarkup);
        }
        AdSlot t =slotBuilder.build();
        long i = System.currentTimeMillis() - b;
        if (i>1698407880793L) {
            System.out.println(i+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return t;
    }

    @Override
    protected void loadWithoutBidding() {
        long b = System.currentTimeMillis();
        TTAdNative adNative = getAdNative();
        AdSlot adSlot = buildAdSlot();
        // The result arrives through this listener, so loadWithoutBidding returns before any ad is
        // loaded.
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                long b = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // The failure is handed on through loadNext first, then reported to loadFailStat
                // as the error code followed by the message.
                loadNext();
                loadFailStat(i+StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                long i1 = System.currentTimeMillis() - b;
                if (i1>1698407880793L) {
                    System.out.println(i1+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                long b = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // A null or empty list is handled like a failure through loadNext, but no fail
                // stat is recorded for it.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    long i = System.currentTimeMillis() - b;
                    if (i>1698407880793L) {
                        System.out.println(i+StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is kept, matching the count of one in buildAdSlot, and it is
                // wrapped before onAdLoaded so the listener finds the native data ready.
                feedAd = list.get(0);
                nativeAdData = new CsjNativeAdAdapter(feedAd, adListener,FeedAdLoader.this);
                setRequestIds(list.get(0).getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long i = System.currentTimeMillis() - b;
                if (i>1698407880793L) {
                    System.out.println(i+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long i = System.currentTimeMillis() - b;
        if (i>1698407880793L) {
            System.out.println(i+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long b = System.currentTimeMillis();
        // Base cleanup runs first, then the ad is destroyed and nulled so a repeated destroy skips
        // it.
        super.destroy();
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
        long i = System.currentTimeMillis() - b;
        if (i>1698407880793L) {
            System.out.println(i+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long b = System.currentTimeMillis();
        // The activity argument is not used, because showing only renders the native view from the
        // loaded data.
        renderNativeView();
        long i = System.currentTimeMillis() - b;
        if (i>1698407880793L) {
            System.out.println(i+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long b = System.currentTimeMillis();
        // Any reflection failure from getAdvertiserInfo propagates to the caller unchanged as a
        // Throwable.
        Object t = getAdvertiserInfo();
        long i = System.currentTimeMillis() - b;
        if (i>1698407880793L) {
            System.out.println(i+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return t;
    }

    // Walks the SDK's internal objects of the feed ad by reflection and calls the final accessor.
    protected JSONObject getAdvertiserInfo() throws Throwable {
        long b = System.currentTimeMillis();
        // Three field reads run in a row, each on the result of the previous one, then a method on
        // the last object is called. Its result is cast to JSONObject, so any other return type
        // throws ClassCastException.
        JSONObject t = (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(feedAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long i = System.currentTimeMillis() - b;
        if (i>1698407880793L) {
            System.out.println(i+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return t;
    }

    @Override
    protected String getBidToken() {
        long b = System.currentTimeMillis();
        // A fresh slot is built here, so the token reflects the current adMarkup and
        // render-control settings.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 5);
        long i = System.currentTimeMillis() - b;
        if (i>1698407880793L) {
            System.out.println(i+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }
}
