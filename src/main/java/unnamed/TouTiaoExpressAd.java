/*
 * Loads one interstitial-style express ad from the ad SDK for a single position, renders it, and
 * later shows it in an Activity. Control runs from loadWithoutBidding through buildAdSlot into the
 * SDK's asynchronous load callback. That callback keeps the first returned ad in expressAd,
 * attaches a download listener and an interaction listener, and calls render. adListener hears
 * onAdLoaded only after a successful render, while load errors, empty results and render failures
 * all move on with loadNext. doShow, destroy and readMediaExtraInfo act on the shared expressAd
 * field, so they work only between a successful load callback and destroy; getBidToken reuses the
 * same slot builder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class TouTiaoExpressAd extends CsjBiddingAdLoader {

    /**
     * Holds the one ad kept from the latest successful load callback. It is null before loading
     * and after destroy, and readMediaExtraInfo needs it to be non-null.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Created in the load callback and kept here so doShow can attach the same handlers again at
     * show time.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;
    /**
     * Copied from the position at construction and read only by scaleSize to pick the express view
     * height.
     */
    private int adStyle;


    public TouTiaoExpressAd(Context context, AdSource sdkConfig, PositionConfigBean.PositionConfigItem position,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String mAppId) {
        super(context, sdkConfig, position, adListener, adWorkerParams, mAppId);
        // The position must be non-null here, because its style is read immediately.
        adStyle = position.getAdStyle();
    }

    /**
     * Builds a request for one ad with deep links enabled, an express view 350 wide with a height
     * from scaleSize, and a 640x320 image size. The base class then adds its bidding parameters to
     * the same builder before build.
     */
    private AdSlot buildAdSlot() {
        long currentTimeMillis = System.currentTimeMillis();
        com.bytedance.sdk.openadsdk.AdSlot.Builder builder =
                new com.bytedance.sdk.openadsdk.AdSlot.Builder().setCodeId(positionId).setSupportDeepLink(true).setAdCount(1)
                        .setExpressViewAcceptedSize(350, scaleSize(350)).setImageAcceptedSize(640, 320);
        // TextUtils.isEmpty treats both null and "" as empty, so either value leads to a plain
        // request without a bid attached.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // Runs after withBid and before build, so the base class parameters end up in the built
        // slot.
        applyBiddingParams(builder);
        AdSlot build = builder.build();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880784L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return build;
    }

    /**
     * Starts an asynchronous load with the slot from buildAdSlot; this method returns before any
     * callback runs.
     */
    @Override
    protected void loadWithoutBidding() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        getAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The failure is recorded as the code followed by the message, and only then does
                // loadNext pass control on.
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadNext();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880784L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long currentTimeMillis = System.currentTimeMillis();
                // A null or empty list counts as a failure but records no failure stat and goes
                // straight to loadNext.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1698407880784L) {
                        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used, which matches the setAdCount(1) request.
                expressAd = ads.get(0);
                // Request ids come from the ad's media extra info and are set before rendering
                // starts.
                setRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AppDownloadListener(TouTiaoExpressAd.this));
                // Stored in a field as well as attached below, so doShow can attach it again.
                interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1698407880783L) {
                            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1698407880783L) {
                            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // Unlike onError, a render failure skips loadFailStat and only calls
                        // loadNext.
                        loadNext();
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1698407880783L) {
                            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (adListener != null) {
                            // Loaded is reported here, after rendering, not when the ad object
                            // arrives. A listener therefore never hears onAdLoaded for an ad that
                            // failed to render.
                            adListener.onAdLoaded();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1698407880784L) {
                            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1698407880783L) {
                            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // The listener is attached before render, so both onRenderSuccess and onRenderFail
                // reach it.
                expressAd.setExpressInteractionListener(interactionListener);
                expressAd.render();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880784L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880784L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // Base cleanup runs first. The SDK ad is then released and the field nulled, so a later
        // doShow does nothing.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880784L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Quietly does nothing when no ad is loaded or no Activity is given; adListener is not
        // notified in that case.
        if (expressAd != null && activity != null) {
            // The download and interaction listeners are attached again just before showing, so
            // show-time events go to this instance.
            expressAd.setDownloadListener(new AppDownloadListener(TouTiaoExpressAd.this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.showInteractionExpressAd(activity);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880784L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the JSON from readMediaExtraInfo. Any reflection or cast failure propagates to the
     * caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject mediaExtraInfo = readMediaExtraInfo();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880784L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mediaExtraInfo;
    }

    /**
     * Reads an internal field of the loaded ad via reflection and returns the JSON data its method yields.
     */
    protected JSONObject readMediaExtraInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // getDeclaredField searches only the exact runtime class of the ad, not its superclasses.
        // If that class has no such field, this throws NoSuchFieldException.
        Field field = expressAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Needed so field.get can read a field that may not be public.
        field.setAccessible(true);
        Object localObject = field.get(expressAd);
        // Looks up a declared method with no parameters on the field's value. If the field held
        // null, localObject is null and this line throws.
        Method method = localObject.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The result is cast straight to JSONObject, so any other return type throws
        // ClassCastException.
        JSONObject jsonObject = (JSONObject) method.invoke(localObject);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880784L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    /**
     * 获取展示比例
     */
    private int scaleSize(int width) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adStyle == 52) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1698407880784L) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return width;
        } else if (adStyle == 53) {
            int i = (width / 2) * 3;
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1698407880784L) {
                System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return i;
        } else if (adStyle == 54) {
            int i = (width / 3) * 2;
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1698407880784L) {
                System.out.println(currentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return i;
        }
        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis5 > 1698407880784L) {
            System.out.println(currentTimeMillis5 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    /**
     * Builds the same slot as a real load, including adMarkup when it is set, and asks the SDK ad
     * manager for a bidding token with the arguments true and 2 as written.
     */
    @Override
    protected String getBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 2);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880784L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }
}
