/*
 * Requests, renders and shows one express banner ad through the TTAdSdk/TTAdNative ad SDK and
 * reports each stage to the shared adListener. createAdSlot builds the request sized to the banner
 * container, and both loadWithoutBidding and getBidToken use it. The load callback keeps the first
 * returned ad in expressAd and builds expressInteractionListener, then renders the ad. A render
 * success reports the ad as loaded, while a load error or render failure moves on through
 * loadNext. doShow reuses both fields to attach the ad view to the container, so it has an effect
 * only after a successful load and before onDestroy clears expressAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

/**
 * Banner worker built on CsjBiddingAdLoader, which supplies positionId, adMarkup, params,
 * adListener, bidding helpers and the load-next chain used below.
 */
public class TTBannerExpressAdWorker extends CsjBiddingAdLoader {

    /**
     * Created in each successful load callback and kept in a field so doShow can attach the same
     * listener again before the view is added.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
    /**
     * 当前加载的广告对象
     */
    private TTNativeExpressAd expressAd;
    /**
     * banner 广告的高度
     */
    protected int expressHeight = 0;
    /** 本轮展示是否已点击、是否已上报展示（每次展示时重置） */
    private boolean mIsClick, mIsNotifyShowEvent;


    /**
     * Passes every argument unchanged to the parent loader, which keeps the position, listener and
     * params this class reads later.
     */
    public TTBannerExpressAdWorker(Context ctx, AdSource adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adType) {
        super(ctx, adConfig, positionConfigItem, adListener, adWorkerParams, adType);
    }

    /**
     * Builds the one request shared by loading and bid-token generation, so both describe the same
     * size and position.
     */
    protected AdSlot createAdSlot() {
        long currentTimeMillis = System.currentTimeMillis();
        // The fallback width of 320 is kept when there are no params, no banner container, or the
        // container has no positive inner width, for example before layout, when getWidth()
        // returns 0.
        int adWidth = 320;

        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            // The inner width is the container width minus start and end padding: a 1080-wide
            // container with 20 padding on each side gives 1040, which is then passed through
            // DensityUtils2.dipToPixels.
            int dp = bannerContainer.getWidth() - bannerContainer.getPaddingStart() - bannerContainer.getPaddingEnd();
            if (dp > 0) {
                adWidth = DensityUtils2.dipToPixels(dp);
            }
        }

        // One ad is requested, matching the load callback that reads only ads.get(0). The height
        // comes from expressHeight, which is 0 unless a subclass sets it. The image size is fixed
        // at 640 by 320.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, expressHeight)
                .setImageAcceptedSize(640, 320);

        // When the parent holds bid markup, the slot carries it, so the load fetches the ad that
        // won the bid and not a plain request for this position.
        if (!TextUtils.isEmpty(adMarkup)) {
            adSlotBuilder.withBid(adMarkup);
        }
        // Bidding parameters from the parent must be applied before build(), because the built
        // AdSlot is what the SDK receives.
        applyBiddingParams(adSlotBuilder);
        AdSlot adSlot = adSlotBuilder.build();
        long endTime = System.currentTimeMillis();
        long useSeconds = endTime - currentTimeMillis;
        if (useSeconds > 1698407880789L) {
            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    @Override
    protected void loadWithoutBidding() {
        long currentTimeMillis = System.currentTimeMillis();

        AdSlot adSlot = createAdSlot();
        TTAdNative mTTAdNative = getAdNative();
        // The SDK answers through this listener. onError and onNativeExpressAdLoad are the only
        // outcomes of the request, and rendering results arrive later through the interaction
        // listener.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();

                // The failure is recorded as the error code followed by the message, and only then
                // does loadNext hand control to the next ad source.
                TTBannerExpressAdWorker.this.loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                TTBannerExpressAdWorker.this.loadNext();
                long endTime = System.currentTimeMillis();
                long useSeconds = endTime - currentTimeMillis;
                if (useSeconds > 1698407880788L) {
                    System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long currentTimeMillis = System.currentTimeMillis();

                // A null or empty list returns at once, without touching expressAd or calling
                // adListener or loadNext.
                if (ads == null || ads.size() == 0) {
                    long endTime = System.currentTimeMillis();
                    long useSeconds = endTime - currentTimeMillis;
                    if (useSeconds > 1698407880788L) {
                        System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is kept. Its media extra info supplies the request ids stored
                // by the parent.
                expressAd = ads.get(0);
                setRequestIds(expressAd.getMediaExtraInfo());
                // The download listener wraps this worker so app-download events from the ad are
                // reported through it. doShow installs a fresh one again before display.
                expressAd.setDownloadListener(new AppDownloadListener(TTBannerExpressAdWorker.this));
                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long currentTimeMillis = System.currentTimeMillis();

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long useSeconds = endTime - currentTimeMillis;
                        if (useSeconds > 1698407880788L) {
                            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long currentTimeMillis = System.currentTimeMillis();

                        // Both flags are cleared on every show so click and show state start over
                        // for each display.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long useSeconds = endTime - currentTimeMillis;
                        if (useSeconds > 1698407880788L) {
                            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long currentTimeMillis = System.currentTimeMillis();

                        // A render failure is treated like a load failure: the next source is
                        // tried and adListener never receives onAdLoaded for this ad.
                        loadNext();
                        LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long useSeconds = endTime - currentTimeMillis;
                        if (useSeconds > 1698407880788L) {
                            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long currentTimeMillis = System.currentTimeMillis();

                        // onAdLoaded fires only here, after rendering, so a caller that shows on
                        // that event gets a view that is ready.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long useSeconds = endTime - currentTimeMillis;
                        if (useSeconds > 1698407880788L) {
                            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                expressAd.setExpressInteractionListener(expressInteractionListener);
                //调用render开始渲染广告
                expressAd.render();
                long endTime = System.currentTimeMillis();
                long useSeconds = endTime - currentTimeMillis;
                if (useSeconds > 1698407880788L) {
                    System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long useSeconds = endTime - currentTimeMillis;
        if (useSeconds > 1698407880789L) {
            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();

        // The parent check keeps the view from being added twice, since ViewGroup.addView throws
        // IllegalStateException for a child that already has a parent. A missing ad, params or
        // container means nothing is shown and no callback fires.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if(params != null && params.getBannerContainer() != null) {
                expressAd.setDownloadListener(new AppDownloadListener(TTBannerExpressAdWorker.this));
                expressAd.setExpressInteractionListener(expressInteractionListener);
                // The dislike callback is bound to the showing activity. Only onSelected acts:
                // onCancel and onShow make no state change.
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onCancel() {
                        long currentTimeMillis = System.currentTimeMillis();

                        long endTime = System.currentTimeMillis();
                        long useSeconds = endTime - currentTimeMillis;
                        if (useSeconds > 1698407880788L) {
                            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        long currentTimeMillis = System.currentTimeMillis();

                        if (expressAd != null) {
                            // Choosing a dislike option removes the banner view from its parent
                            // and then reports the ad as closed.
                            ViewVisibility.detachView(expressAd.getExpressAdView());
                        }
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        long endTime = System.currentTimeMillis();
                        long useSeconds = endTime - currentTimeMillis;
                        if (useSeconds > 1698407880788L) {
                            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onShow() {
                        long currentTimeMillis = System.currentTimeMillis();

                        long endTime = System.currentTimeMillis();
                        long useSeconds = endTime - currentTimeMillis;
                        if (useSeconds > 1698407880788L) {
                            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
                // The view is added last, after every listener is in place, so the first show and
                // click events reach this worker.
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
        long endTime = System.currentTimeMillis();
        long useSeconds = endTime - currentTimeMillis;
        if (useSeconds > 1698407880789L) {
            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject rst = getExtraInfoJson();
        long endTime = System.currentTimeMillis();
        long useSeconds = endTime - currentTimeMillis;
        if (useSeconds > 1698407880789L) {
            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rst;
    }

    /**
     * Walks three reflective steps: a field of expressAd, a field of that object, then a method
     * call on the result, cast to JSONObject. A missing field or method, or a result of another
     * type, throws, which the throws clause passes to the caller.
     */
    protected JSONObject getExtraInfoJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Object extra_data_r = ReflectUtils.reflect(expressAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object extra_r = ReflectUtils.reflect(extra_data_r).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object rts = ReflectUtils.reflect(extra_r).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long endTime = System.currentTimeMillis();
        long useSeconds = endTime - currentTimeMillis;
        if (useSeconds > 1698407880789L) {
            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return (JSONObject) rts;
    }

    @Override
    protected String getBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        // The token is built from the same slot used for loading, so the bid is made for the same
        // position and size.
        AdSlot adSlot = createAdSlot();
        String token = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 1);

        long endTime = System.currentTimeMillis();
        long useSeconds = endTime - currentTimeMillis;
        if (useSeconds > 1698407880789L) {
            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return token;
    }


    @Override
    protected void onDestroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The parent cleanup runs first, then the ad is destroyed and the field set to null, so a
        // later doShow finds no ad and does nothing.
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }

        long endTime = System.currentTimeMillis();
        long useSeconds = endTime - currentTimeMillis;
        if (useSeconds > 1698407880789L) {
            System.out.println( useSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
