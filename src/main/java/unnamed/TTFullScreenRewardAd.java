/*
 * Loads and shows a full-screen video ad through TTAdSdk, and reports it to the ad core as a
 * reward video. Loading builds an AdSlot and asks the SDK's native loader for a full-screen video.
 * On success the ad and an interaction listener are stored in fields; on error the next source is
 * tried through loadNext. doShow later reuses those two fields, so it only shows something after a
 * load has succeeded. The same slot builder feeds getBidToken, and getAdvertisersInformation reads
 * a JSON object out of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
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
 * Fills in the load, show and bidding hooks of CsjBiddingAdLoader for one position. positionId,
 * adMarkup, sceneAdId, adListener, params, application and AD_LOG_TAG are not declared here, so
 * they come from the superclass.
 */
public class TTFullScreenRewardAd extends CsjBiddingAdLoader {
    /**
     * Set in onFullScreenVideoAdLoad and null until a load succeeds. While it is null, doShow
     * skips the show.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built once for each successful load and attached again in doShow, so the same callbacks
     * serve every show of that ad.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Only hands its arguments to the superclass; nothing is loaded here.
     */
    public TTFullScreenRewardAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * Builds the slot shared by loadWithoutBidding and getBidToken. It uses the position id as
     * code id, a 500 by 500 express size, deep links allowed and vertical orientation.
     */
    protected AdSlot createAdSlot(){
        long startTime1 = System.currentTimeMillis();
        AdSlot.Builder builer  = new AdSlot.Builder()
                .setCodeId(this.positionId)
                .setExpressViewAcceptedSize(500,500)
                        .setSupportDeepLink(true)
                                .setOrientation(TTAdConstant.VERTICAL);
        // A non-empty markup makes the slot carry that bid, so the SDK loads the bid's ad.
        // TextUtils.isEmpty treats null and empty alike, so either one leaves a plain request.
        if (!TextUtils.isEmpty(adMarkup)){
            builer.withBid(adMarkup);
        }
        // The superclass's bidding settings are applied after the markup and before build, so they
        // end up on the same slot.
        applyBiddingParams(builer);
        AdSlot slot = builer.build();
        long endTime1 = System.currentTimeMillis();
        long resultTime1 = endTime1 - startTime1;
        if(resultTime1 > 1698407880793L){
            System.out.println(resultTime1 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return slot;
    }

    @Override
    protected void loadWithoutBidding() {
        long startTime1 = System.currentTimeMillis();
        // Each call builds a fresh slot. Results arrive only through the listener callbacks below,
        // never as a return value.
        AdSlot slot = createAdSlot();
        TTAdNative adNative = getAdNative();
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(final int code, final String message) {
                long startTime6 = System.currentTimeMillis();
                // Logs the SDK error code and message together with the scene and position ids.
                LogUtil.error(AD_LOG_TAG, this.toString()+StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+code+StringDecoder.decode(new byte[]{}, new byte[]{})+message );
                // Moves on to the next source first; the failure stat recorded after it joins the
                // code and the message into one string.
                loadNext();
                loadFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{})+message);
                long endTime6 = System.currentTimeMillis();
                long resultTime6 = endTime6 - startTime6;
                if(resultTime6 > 1698407880792L){
                    System.out.println(resultTime6 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onFullScreenVideoCached() {
                long startTime5 = System.currentTimeMillis();
                // Caching is only logged here; readiness is reported from onFullScreenVideoAdLoad
                // instead.
                LogUtil.info(AD_LOG_TAG, this.toString()+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                long endTime5 = System.currentTimeMillis();
                long resultTime5 = endTime5 - startTime5;
                if(resultTime5 > 1698407880792L){
                    System.out.println(resultTime5 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                long startTime2 = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, this.toString()+StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId);
                // The ad is stored before anything else runs, because doShow and
                // getAdvertisersInformationJson read this field.
                fullScreenAd = ad;
                // Request ids are taken from the ad's media extra info.
                setRequestIds(ad.getMediaExtraInfo());
                // Downloads started from this ad report back to this loader through
                // AppDownloadListener.
                fullScreenAd.setDownloadListener(new AppDownloadListener(TTFullScreenRewardAd.this));

                // Maps the SDK's playback events onto IAdListener callbacks. Every callback checks
                // adListener for null, so a missing listener only skips the forwarding.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime4 = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{})+positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // On show, the application's legacy manager is asked for a request with
                        // the worker's video tips. It gets an empty string when params is null.
                        AdLegacyManager.getInstance(application).request(params != null ? params.getVideoTips() : "");
                        long endTime4 = System.currentTimeMillis();
                        long resultTime4 = endTime4 - startTime4;
                        if(resultTime4 > 1698407880792L){
                            System.out.println(resultTime4 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onAdClose() {
                        long startTime7 = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // Closing is reported as the reward finishing: onRewardFinish comes
                            // before onAdClosed, and no separate reward check is made.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long endTime7 = System.currentTimeMillis();
                        long resultTime7 = endTime7 - startTime7;
                        if(resultTime7 > 1698407880792L){
                            System.out.println(resultTime7 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime1 = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // A click on the video bar is reported as an ad click.
                            adListener.onAdClicked();
                        }
                        long endTime1 = System.currentTimeMillis();
                        long resultTime1 = endTime1 - startTime1;
                        if(resultTime1 > 1698407880792L){
                            System.out.println(resultTime1 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime2 = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long endTime2 = System.currentTimeMillis();
                        long resultTime2 = endTime2 - startTime2;
                        if(resultTime2 > 1698407880792L){
                            System.out.println(resultTime2 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime3 = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // The end of playback is reported as onVideoFinish, apart from
                            // closing.
                            adListener.onVideoFinish();
                        }
                        AdLegacyManager adLegacyManager = AdLegacyManager.getInstance(application);
                        // After completion, prepare is called on the legacy manager obtained for
                        // the application, the same kind of lookup onAdShow uses for its request.
                        adLegacyManager.prepare();
                        long endTime3 = System.currentTimeMillis();
                        long resultTime3 = endTime3 - startTime3;
                        if(resultTime3 > 1698407880792L){
                            System.out.println(resultTime3 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }
                };
                // The listener is attached right after loading; doShow sets it again before it
                // shows the ad.
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded fires only once the ad, request ids, download listener and
                // interaction listener are all set, so a caller may show the ad from inside this
                // callback.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long endTime2 = System.currentTimeMillis();
                long resultTime2 = endTime2 - startTime2;
                if(resultTime2 > 1698407880792L){
                    System.out.println(resultTime2 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long startTime3 = System.currentTimeMillis();
                long endTime3 = System.currentTimeMillis();
                long resultTime3 = endTime3 - startTime3;
                if(resultTime3 > 1698407880792L){
                    System.out.println(resultTime3 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });
        long endTime1 = System.currentTimeMillis();
        long resultTime1 = endTime1 - startTime1;
        if(resultTime1 > 1698407880793L){
            System.out.println(resultTime1 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected void doShow(Activity activity) {
        long startTime1 = System.currentTimeMillis();
        // Needs both a loaded ad and an activity; otherwise nothing is shown and no callback fires
        // from here.
        if (fullScreenAd != null && activity != null ) {
            // Both listeners are set again before each show, so download and interaction events of
            // this showing reach this loader.
            fullScreenAd.setDownloadListener(new AppDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows the ad under the game gift bonus scene and passes no custom scene string.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long endTime1 = System.currentTimeMillis();
        long resultTime1 = endTime1 - startTime1;
        if(resultTime1 > 1698407880793L){
            System.out.println(resultTime1 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime1 = System.currentTimeMillis();
        long endTime1 = System.currentTimeMillis();
        long resultTime1 = endTime1 - startTime1;
        if(resultTime1 > 1698407880793L){
            System.out.println(resultTime1 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Reported to the ad core as a reward video, although the SDK object is a full-screen
        // video ad.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime1 = System.currentTimeMillis();
        // Delegates to the reflective lookup; any Throwable from it passes straight to the caller.
        JSONObject jsonObjectResult = getAdvertisersInformationJson();
         long endTime1 = System.currentTimeMillis();
        long resultTime1 = endTime1 - startTime1;
        if(resultTime1 > 1698407880793L){
            System.out.println(resultTime1 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return jsonObjectResult;
    }

    @Override
    protected boolean isVideo() {
        long startTime1 = System.currentTimeMillis();
        long endTime1 = System.currentTimeMillis();
        long resultTime1 = endTime1 - startTime1;
        if(resultTime1 > 1698407880793L){
            System.out.println(resultTime1 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return true;
    }

    @Override
    protected String getBidToken() {
        long startTime1 = System.currentTimeMillis();
        // Builds the slot with the same settings a load would use, including any markup and
        // bidding params already set.
        AdSlot slot = createAdSlot();
        // Asks the SDK's ad manager for a bidding token for a slot of the full-screen video type.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(slot, true, AdSlot.TYPE_FULL_SCREEN_VIDEO);
        long endTime1 = System.currentTimeMillis();
        long resultTime1 = endTime1 - startTime1;
        if(resultTime1 > 1698407880793L){
            System.out.println(resultTime1 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return biddingToken;
    }

    protected JSONObject getAdvertisersInformationJson() throws Throwable {
        long startTime1 = System.currentTimeMillis();
        // Reads a named field of the loaded ad, then a named field of that object, then calls a
        // named method on the result and casts it to JSONObject. A missing member makes the
        // reflection helper throw, and a result of another type fails the cast. This needs a
        // loaded fullScreenAd, so it only makes sense after onFullScreenVideoAdLoad has run.
        JSONObject jsonObject = (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long endTime1 = System.currentTimeMillis();
        long resultTime1 = endTime1 - startTime1;
        if(resultTime1 > 1698407880793L){
            System.out.println(resultTime1 +  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return jsonObject;
    }
}
