/*
 * Loads a single native ad through the TTAdNative SDK for the bidding loader it extends.
 * buildAdSlot describes the request: a position id, deep-link support, a 600x257 image, native
 * type 1 and a count of one, plus the bid markup when present and the parent's bidding parameters.
 * loadWithoutBidding sends that slot; on success it keeps the first ad in nativeAd, wraps it as
 * nativeAdData and tells the listener. On an error or an empty list it moves on with loadNext and
 * records a failure. getBidToken builds the same slot, so any change to buildAdSlot affects both
 * loading and bidding.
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

public class TTNativeAdWorker extends CsjBiddingAdLoader {


    /**
     * Stays null until a load succeeds; destroy and getAdvertiserInfo read it.
     */
    private TTNativeAd nativeAd;

    public TTNativeAdWorker(Context ctx, AdSource adPendant, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneId) {
        super(ctx, adPendant, positionConfigItem, adWorkerListener, adWorkerParams, sceneId);
    }

    /**
     * Builds a new slot on every call. The adMarkup and bidding parameters are read at call time,
     * so a slot built before the markup is set has no bid attached.
     */
    private AdSlot buildAdSlot() {
        long startTime = System.currentTimeMillis();
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        // An empty or null markup leaves out withBid, which gives a plain non-bid request.
        if (!TextUtils.isEmpty(adMarkup)) {
            adSlotBuilder.withBid(adMarkup);
        }
        // Runs after the fixed settings, so the parent can add its bidding options to the same
        // builder.
        applyBiddingParams(adSlotBuilder);
        AdSlot adSlot = adSlotBuilder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880789L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    @Override
    protected void loadWithoutBidding() {
        long startTime = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();

        TTAdNative mAdNative = getAdNative();
        //请求广告
        mAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            // loadNext runs before loadFailStat, so the next source is already requested when the
            // failure is recorded. The stat text is the numeric code and the message joined by a
            // fixed decoded separator.
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880789L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                long startTime = System.currentTimeMillis();
                // A null list and an empty list are both handled as a load failure, the same way
                // as onError.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880789L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    return;
                }
                // Only the first ad is kept; the slot asks for one, and any others are ignored.
                nativeAd = list.get(0);
                // Request ids come from the ad's media extra info and are set before the adapter
                // and the listener see the ad.
                setRequestIds(nativeAd.getMediaExtraInfo());
                nativeAdData = new CsjNativeAdAdapter(nativeAd, adListener, TTNativeAdWorker.this);
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The ad is still stored when there is no listener; only the notification is
                // skipped.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880789L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880789L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // If no ad has loaded, only the parent's destroy runs.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880789L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880789L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Declared as Object but returns the JSONObject from getAdvertiserInfo unchanged, and passes
     * on its Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject advertiserInfo = getAdvertiserInfo();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880789L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertiserInfo;
    }

    /**
     * Reads one field of nativeAd by reflection, then a field of that object, then calls a
     * no-argument method on the result and returns its value. If any named member is absent or has
     * another type, the reflection or the cast throws, and the Throwable reaches the caller.
     */
    protected JSONObject getAdvertiserInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject advertiserInfo = ReflectUtils.reflect((Object)
                ReflectUtils.reflect((Object)
                        ReflectUtils.reflect(nativeAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                        .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()
        ).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880789L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertiserInfo;
    }

    /**
     * Asks the SDK's ad manager for a bidding token using a new slot from buildAdSlot, so a markup
     * that is already set is included in that slot.
     */
    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880789L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }

}
