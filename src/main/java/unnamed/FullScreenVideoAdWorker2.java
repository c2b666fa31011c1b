/*
 * Loads and shows a full-screen video ad through the TTAdNative SDK, on top of the
 * CsjBiddingAdLoader base class. loadWithoutBidding requests the ad for the slot from
 * createAdSlot. On failure it logs, hands off to loadNext and records a failure statistic. On
 * success it keeps the ad in fullScreenVideoAd, builds interactionListener to forward show, click,
 * close, completion and skip events to adListener, and then reports onAdLoaded. doShow needs that
 * earlier successful load, destroy drops the ad reference, getBidToken builds a token from the
 * same slot, and getAdvertisersInformation reads a JSON object out of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.AdLegacyManager;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Holds the loaded ad and its interaction listener between the asynchronous load callback and a
 * later doShow call, so the two methods share state through these fields.
 */
public class FullScreenVideoAdWorker2 extends CsjBiddingAdLoader {

    /**
     * Assigned only in onFullScreenVideoAdLoad and cleared in destroy; while it is null, doShow
     * does nothing.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Built anew on every successful load and kept so that doShow can attach the same listener
     * again just before playing; it stays null until the first load succeeds.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker2(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adLogTag) {
        super(ctx, adSource, positionConfigItem, adListener, params, adLogTag);
    }

    @Override
    protected void loadWithoutBidding() {
         // Each method here records a start time and prints the elapsed milliseconds only when
         // they exceed a fixed long constant; this timing check does not affect any result.
         long startTime = System.currentTimeMillis();
            TTAdNative mTTAdNative = getAdNative();

            // The request is asynchronous, so this method returns before either onError or
            // onFullScreenVideoAdLoad runs.
            mTTAdNative.loadFullScreenVideoAd(createAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                     long startTime = System.currentTimeMillis();
                        LogUtil.error(AD_LOG_TAG, toString()+ StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId +StringDecoder.decode(new byte[]{}, new byte[]{}) + code +StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                        // loadNext passes the request on to the next source; the failure is
                        // recorded afterwards with the error code and message joined into one
                        // string.
                        loadNext();

                        loadFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                     long elapsed = System.currentTimeMillis()-startTime;
                        if(elapsed > 1698407880791L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                     long loadStartTime = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, toString()+ StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        fullScreenVideoAd = ad;
                        // Request ids come from the SDK's media extra info of this ad, so they are
                        // set before any listener can report events.
                        setRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                        // The download listener is given this worker rather than the anonymous
                        // callback, which is why the qualified FullScreenVideoAdWorker2.this is
                        // needed.
                        fullScreenVideoAd.setDownloadListener(new AppDownloadListener(FullScreenVideoAdWorker2.this));

                        interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener(){
                            @Override
                            public void onAdShow() {
                                 long startTime = System.currentTimeMillis();
                                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                                    if (adListener != null) {
                                        adListener.onAdShowed();
                                    }
                                    // When params is null an empty string is passed, so request
                                    // always gets a non-null argument.
                                    AdLegacyManager.getInstance(application).request(params != null ? params.getVideoTips() : "");
                                 long elapsed = System.currentTimeMillis()-startTime;
                                    if(elapsed > 1698407880791L) {
                                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                 long startTime = System.currentTimeMillis();
                                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }
                                 long elapsed = System.currentTimeMillis()-startTime;
                                    if(elapsed > 1698407880791L) {
                                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                            }

                            @Override
                            public void onAdClose() {
                                 long startTime = System.currentTimeMillis();
                                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (adListener != null) {
                                        // The full-screen ad has no separate reward callback, so
                                        // closing reports onRewardFinish first and then
                                        // onAdClosed, in that order, to the same listener.
                                        adListener.onRewardFinish();
                                        adListener.onAdClosed();
                                    }
                                 long elapsed = System.currentTimeMillis()-startTime;
                                    if(elapsed > 1698407880791L) {
                                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                            }

                            @Override
                            public void onVideoComplete() {
                                 long startTime = System.currentTimeMillis();
                                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (adListener != null) {
                                        adListener.onVideoFinish();
                                    }
                                    // prepare runs after onVideoFinish, and it runs even when
                                    // adListener is null.
                                    AdLegacyManager.getInstance(application).prepare();
                                 long elapsed = System.currentTimeMillis()-startTime;
                                    if(elapsed > 1698407880791L) {
                                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                            }

                            @Override
                            public void onSkippedVideo() {
                                 long startTime = System.currentTimeMillis();
                                    LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (adListener != null) {
                                        adListener.onSkippedVideo();
                                    }
                                 long elapsed = System.currentTimeMillis()-startTime;
                                    if(elapsed > 1698407880791L) {
                                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                            }
                        };
                        // The listener is attached here at load time as well as in doShow, so
                        // events fire even if the ad is shown by a path that skips doShow's
                        // reattachment.
                        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                        if (adListener != null) {
                            // onAdLoaded is reported last, after the ad, request ids and listeners
                            // are all in place, so a caller that shows right away finds complete
                            // state.
                            adListener.onAdLoaded();
                        }
                     long loadElapsed = System.currentTimeMillis()-loadStartTime;
                        if(loadElapsed > 1698407880791L) {
                            System.out.println(loadElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                }

                @Override
                public void onFullScreenVideoCached() {
                     long startTime = System.currentTimeMillis();
                        // The no-argument cached callback only logs; it neither changes state nor
                        // notifies adListener.
                        LogUtil.info(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                     long elapsed = System.currentTimeMillis()-startTime;
                        if(elapsed > 1698407880791L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                     // The cached callback that receives the ad does nothing apart from the timing
                     // check; the ad is already stored by onFullScreenVideoAdLoad.
                     long startTime = System.currentTimeMillis();
                     long elapsed = System.currentTimeMillis()-startTime;
                        if(elapsed > 1698407880791L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                }
            });
         long elapsed = System.currentTimeMillis()-startTime;
            if(elapsed > 1698407880792L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
    }

    // Reads a JSON object out of the loaded ad's internals by reflection
    protected JSONObject parseExtraInfo() throws Throwable {
         long startTime = System.currentTimeMillis();
            // Reads a field of the ad, then a field of that object, then calls a method on the
            // result, with every name decoded at runtime; a missing member or a result that is not
            // a JSONObject throws, and the Throwable is passed on to the caller.
            JSONObject extraInfo = (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
         long elapsed = System.currentTimeMillis()-startTime;
            if(elapsed > 1698407880792L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        return extraInfo;
    }

    @Override
    public void destroy() {
         long startTime = System.currentTimeMillis();
            super.destroy();
            if(fullScreenVideoAd != null) {
              // Only the reference is dropped; the base class's destroy has already run before
              // this step.
              fullScreenVideoAd = null;
            }
         long elapsed = System.currentTimeMillis()-startTime;
            if(elapsed > 1698407880792L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
    }

    @Override
    protected void doShow(Activity act) {
         long startTime = System.currentTimeMillis();
            // Both the ad and the activity must be present; otherwise the call silently shows
            // nothing.
            if (fullScreenVideoAd != null && act != null) {
                // The download listener is replaced with a fresh one bound to this worker before
                // each show.
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener(this));
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // The ad is shown with the GAME_GIFT_BONUS scene constant and a null third
                // argument.
                fullScreenVideoAd.showFullScreenVideoAd(act, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
         long elapsed = System.currentTimeMillis()-startTime;
            if(elapsed > 1698407880792L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
    }

    @Override
    protected AdSourceType getAdSourceType() {
         long startTime = System.currentTimeMillis();
         // The worker reports itself as INTERACTION even though it plays a full-screen video.
         AdSourceType type = AdSourceType.INTERACTION;
         long elapsed = System.currentTimeMillis()-startTime;
            if(elapsed > 1698407880792L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return type;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
         long startTime = System.currentTimeMillis();
         // Delegates to parseExtraInfo, so it shares that method's reflection failures and needs a
         // loaded ad.
         JSONObject extraInfo = parseExtraInfo();
         long elapsed = System.currentTimeMillis()-startTime;
            if(elapsed > 1698407880792L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return extraInfo;
    }

    @Override
    protected boolean isVideo() {
         long startTime = System.currentTimeMillis();
         long elapsed = System.currentTimeMillis()-startTime;
            if(elapsed > 1698407880792L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Always returns false for this worker.
            return false;
    }

    @Override
    protected String getBidToken() {
         long startTime = System.currentTimeMillis();
         // The token is built from a fresh createAdSlot call with the same arguments the plain
         // load uses, so the bid and the load describe the same slot.
         String bidToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
         long elapsed = System.currentTimeMillis()-startTime;
            if(elapsed > 1698407880792L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bidToken;
    }

}
