/*
 * Wraps the SDK's full-screen video ad in the loader framework of its parent class. It requests an
 * ad, keeps the ad object it gets back, and forwards the ad's lifecycle events to the IAdListener
 * given at construction. loadWithoutBidding sends the request, and a successful load fills the two
 * fields that doShow later reads, so showing has no effect until a load has succeeded. On error it
 * calls loadNext and records the failure. getBidToken and getAdvertisersInformation override
 * parent hooks; the second reads nested private members of the loaded ad through reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.AdLegacyManager;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告加载器封装
 */
public class FullScreenVideoWorker extends CsjBiddingAdLoader {

    /**
     * Set only in onFullScreenVideoAdLoad and null until a load succeeds; both doShow and
     * reflectAdvertiserInfo depend on it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once for each successful load and attached again in doShow just before showing, so
     * events from the shown ad reach the adListener callbacks.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument straight to the parent constructor; the only state this class adds is
     * the two fields filled after loading.
     */
    public FullScreenVideoWorker(Context ctx, AdSource adConfig, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String adSourceId) {
        super(ctx, adConfig, positionConfig, adListener, params, adSourceId);
    }

    /**
     * Sends the request for the slot built by createAdSlot and returns before any callback runs;
     * results arrive only through the anonymous listener.
     */
    @Override
    protected void loadWithoutBidding() {
        long startTime = System.currentTimeMillis();
        TTAdNative adNativeLoader = getAdNative();
        AdSlot adSlot = createAdSlot();
        // The anonymous listener captures this worker, so its callbacks read the parent's
        // sceneAdId, positionId, params and application fields at the moment each event fires.
        adNativeLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // loadNext runs before loadFailStat, so the next load attempt starts before the
                // code and message are recorded as one joined string.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880794L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // Storing the ad here is what makes doShow work later; a second successful load
                // replaces both the earlier ad and its listener.
                fullScreenVideoAd = ad;

                // Request identifiers come from the SDK's media extra info as soon as the ad
                // arrives, before any show event can be reported.
                setRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                // Download events for app-install ads go to an AppDownloadListener that holds this
                // worker rather than the ad.
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener(FullScreenVideoWorker.this));

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Each forwarding callback checks adListener for null, so when no listener
                        // was supplied the events are dropped without notice.
                        if (null != adListener) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880794L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }
                        // When params is null an empty string is passed in place of the video
                        // tips, so the request is still sent.
                        AdLegacyManager.getInstance(application).request(params != null ? params.getVideoTips() : "");
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880794L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880794L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880794L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onVideoFinish();
                        }
                        AdLegacyManager.getInstance(application).prepare();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880794L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                };
                // The listener is attached here and again in doShow; onAdLoaded is signalled only
                // after it is attached.
                ad.setFullScreenVideoAdInteractionListener(interactionListener);
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880794L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // This cache overload receives the ad but does nothing with it; the overload without
            // arguments below only logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880794L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880794L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880794L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads a field of the loaded ad, then a field of that value, then calls a method on the
     * innermost object and casts the result to JSONObject. Any reflection failure, or a result of
     * another type, is thrown to the caller as a Throwable.
     */
    protected JSONObject reflectAdvertiserInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject reflectResponse = (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880794L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reflectResponse;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // With no loaded ad or no activity the show is skipped, and no listener callback fires.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880794L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject reflectAdvertiserInfo = reflectAdvertiserInfo();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880794L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reflectAdvertiserInfo;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880794L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        // The token is built from a new slot made by createAdSlot, not the slot of an earlier
        // load; the other two arguments go to the SDK unchanged.
        String token = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880794L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }

}
