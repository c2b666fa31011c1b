/*
 * Loads and shows a full-screen video ad from the TTAd SDK for one ad position, building on
 * CsjBiddingAdLoader's bidding flow. Both the plain load path and the bid-token path build their
 * AdSlot through buildAdSlot, so the bid markup and the bidding parameters reach both. A
 * successful load stores the ad and an interaction listener in fields. doShow later reuses them,
 * so showing has an effect only after onFullScreenVideoAdLoad has run. SDK events are forwarded to
 * adListener, while a load error moves on through loadNext and records the failure.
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

public class FullScreenVideoAdWorker extends CsjBiddingAdLoader{
    /**
     * Stays null until onFullScreenVideoAdLoad runs. doShow checks it, and fetchAdvertisersInfo
     * reflects on it, so that method needs a loaded ad.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built once per successful load and kept here so doShow can attach the same listener again
     * before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener;

    public FullScreenVideoAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener, AdWorkerParams adWorkerParams, String jsonAdId) {
        super(ctx, adSource, adPosItem, adListener, adWorkerParams, jsonAdId);
    }

    /**
     * Code id is positionId, with a fixed 500x500 express size, deep links allowed and vertical
     * orientation. Bid markup and bidding parameters are layered on before build. getBidToken and
     * loadWithoutBidding both call this, so a token and the later load describe the same slot.
     */
    private AdSlot buildAdSlot() {
        long startTime = System.currentTimeMillis();

        AdSlot.Builder builder = null;
        builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL); //期望视频的播放方向
        // TextUtils.isEmpty treats null and "" the same, so without markup the slot stays a plain
        // request with no won bid attached.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // Runs after withBid and before build, so anything the base class adds lands in the built
        // slot; changes made to the builder after build would not reach it.
        applyBiddingParams(builder);
        AdSlot adSlot = builder.build();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880791L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return adSlot;
    }

    @Override
    protected void loadWithoutBidding() {
        long startTime = System.currentTimeMillis();

        AdSlot adSlot = buildAdSlot();
        // Results come back only through this listener, never as a return value, so the fields
        // below are filled later than this call.
        getAdNative().loadFullScreenVideoAd(adSlot , new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();

                // Logs the worker, scene id, position id, SDK error code and message for this
                // failed load.
                LogUtil.error(AD_LOG_TAG,toString()+StringDecoder.decode(new byte[0], new byte[0])+sceneAdId+StringDecoder.decode(new byte[0], new byte[0])+positionId+StringDecoder.decode(new byte[0], new byte[0])+code+StringDecoder.decode(new byte[0], new byte[0])+message);
                // Hands over to the next source before the failure is recorded; no ad fields are
                // set on this path, so doShow stays a no-op.
                loadNext();
                // The failure record joins code and message into one string.
                loadFailStat(code+StringDecoder.decode(new byte[0], new byte[0])+message);

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880790L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();

                LogUtil.info(AD_LOG_TAG, toString()+StringDecoder.decode(new byte[0], new byte[0])+sceneAdId+ StringDecoder.decode(new byte[0], new byte[0])+ positionId);
                // Stored first so the ad is available before adListener hears onAdLoaded below.
                fullScreenAd = ad;
                // Takes request ids from the ad's media extra info right after load.
                setRequestIds(fullScreenAd.getMediaExtraInfo());
                // The download listener is tied to this worker instance; doShow replaces it with a
                // fresh one before showing.
                fullScreenAd.setDownloadListener(new AppDownloadListener(FullScreenVideoAdWorker.this));
                fullScreenListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();

                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0])+sceneAdId+StringDecoder.decode(new byte[0], new byte[0])+ positionId);
                        // Every callback checks adListener for null, so a worker created without a
                        // listener still runs the SDK side effects.
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Falls back to an empty string when params is null, so the request call
                        // always gets a non-null argument.
                        AdLegacyManager.getInstance(application).request(params != null ? params.getVideoTips(): "");

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880790L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();

                        LogUtil.info(AD_LOG_TAG,StringDecoder.decode(new byte[0], new byte[0]));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880790L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();

                        LogUtil.info(AD_LOG_TAG,StringDecoder.decode(new byte[0], new byte[0]));
                        if (adListener != null) {
                            // On close the listener hears onRewardFinish and then onAdClosed,
                            // whether or not the video played to the end or was skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880790L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();

                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Called after onVideoFinish and outside the null check, so it runs even
                        // without an adListener.
                        AdLegacyManager.getInstance(application).prepare();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880790L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();

                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
                        if (adListener != null) {
                            // A skip is forwarded only as onSkippedVideo; the close that follows
                            // still sends onRewardFinish.
                            adListener.onSkippedVideo();
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880790L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                        }
                    }
                };
                // Listener attached before onAdLoaded, so a caller that shows the ad straight from
                // onAdLoaded already has events wired.
                fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenListener);
                if (adListener != null) {
                    // Readiness is reported here on load, not when the video is cached.
                    adListener.onAdLoaded();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880790L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();

                LogUtil.info(AD_LOG_TAG,toString()+StringDecoder.decode(new byte[0], new byte[0]));

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880790L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880790L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }
        });

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880791L) {
            System.out.println(elapsed+ StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();

        // With no loaded ad or a null activity nothing happens and no callback fires, so a caller
        // gets no error signal here.
        if (fullScreenAd != null && activity != null) {

            // Attaches a fresh download listener and the stored interaction listener again before
            // showing, so the ad reports to this worker at show time.
            fullScreenAd.setDownloadListener(new AppDownloadListener(this));
             fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenListener);
            //在获取到广告后展示
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880791L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();

        // Marks this worker as a full-video source for the shared ad code.
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880791L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return adSourceType;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();

        // Always true: every ad this worker loads is a video.
        boolean isVideo = true;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880791L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return isVideo;
    }

    @Override
    protected String getBidToken() {

        long startTime = System.currentTimeMillis();

        AdSlot adSlot = buildAdSlot();
        // Builds the same slot a load would use and asks the SDK manager for a bidding token for
        // it; the bid won with this token later returns as adMarkup for buildAdSlot.
        String bidToken = TTAdSdk.getAdManager().getBiddingToken(adSlot , true, 8);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880791L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return bidToken;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();

        // Delegates to fetchAdvertisersInfo; anything it throws passes through unchanged because
        // nothing is caught here.
        JSONObject json = fetchAdvertisersInfo();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880791L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return json;
    }

    /**
     * Walks two nested fields of fullScreenAd and calls a method on the inner object, returning
     * that result as a JSONObject. It depends on a loaded ad and on those members being present.
     * No reflection failure is caught here, so it reaches the caller as a Throwable.
     */
    protected JSONObject fetchAdvertisersInfo() throws Throwable {

        long startTime = System.currentTimeMillis();

        // Reads the advertiser info through two private fields of the ad object and a method on the result
        JSONObject json = ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenAd)
                .field(StringDecoder.decode(new byte[0], new byte[0])).get())
                .field(StringDecoder.decode(new byte[0], new byte[0])).get())
                .method(StringDecoder.decode(new byte[0], new byte[0])).get();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880791L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return json;
    }
}
