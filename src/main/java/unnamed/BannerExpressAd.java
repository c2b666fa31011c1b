/*
 * Loads one express (SDK-rendered) banner ad through the TTAdSdk `TTAdNative` API and later places
 * its rendered view in the banner container from `params`. `loadWithoutBidding` builds the request
 * with `buildAdSlot` and keeps the first returned ad. It attaches listeners and starts rendering.
 * A render success records the view and its size and then reports the ad as loaded, while a load
 * or render failure records a fail stat and hands over to `loadNext`. `doShow` reads the state
 * that those callbacks store in the fields and attaches the view, `getBidToken` reuses the same
 * slot builder for bidding, and `destroy` releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
 * 信息流广告
 */
public class BannerExpressAd extends CsjBiddingAdLoader {
    /**
     * Holds the first ad of the latest successful load, and `destroy` clears it. While it is null,
     * `doShow` skips re-binding listeners and `fetchAdvertisersJson` returns null.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Set only in `onRenderSuccess`, so `doShow` has nothing to attach until rendering has
     * finished.
     */
    private View adView;
    /**
     * Kept after loading so that `doShow` can bind the same callbacks to the ad again.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    /**
     * Rendered size converted with `DensityUtils2.pixelsToDip`. Both stay 0 until a render
     * succeeds, and in that case `doShow` falls back to default child layout params.
     */
    private int expressWidth, expressHeight;

    public BannerExpressAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String posId) {
        super(ctx, adSource, positionConfig, adListener, adWorkerParams, posId);
    }

    /**
     * Builds the request for a single express ad. The accepted width defaults to 320 and is
     * replaced by the container's inner width when that width is known; the height is passed as 0.
     * The same builder serves both normal loads and `getBidToken`.
     */
    private AdSlot buildAdSlot() {
        long stamp1 = System.currentTimeMillis();
        int width = 320;//dp
        // `getWidth` returns 0 before the container has been laid out, so `w` is not positive and
        // 320 is kept. For example, with width 1080 and padding 24 on each side, `w` is 1032, and
        // that value goes through `DensityUtils2.dipToPixels`.
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup viewGroup = params.getBannerContainer();
            int w = viewGroup.getWidth() - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
            if (w > 0) {
                width = DensityUtils2.dipToPixels(w);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0)
                .setImageAcceptedSize(640, 320);
        // A non-empty `adMarkup` means a bidding result is present, so the slot carries it and the
        // load returns that bid's ad.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // Lets the base loader add its bidding settings to the builder before the slot is frozen
        // by `build`.
        applyBiddingParams(builder);
        AdSlot adSlot = builder.build();
        long stamp2 = System.currentTimeMillis() - stamp1;
        if (stamp2 > 1698407880785L) {
            System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    @Override
    protected void loadWithoutBidding() {
        long stamp1 = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        getAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                long stamp1 = System.currentTimeMillis();
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                loadNext();
                long stamp2 = System.currentTimeMillis() - stamp1;
                if (stamp2 > 1698407880785L) {
                    System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                long stamp1 = System.currentTimeMillis();
                // A null or empty result moves on with `loadNext` and records no fail stat, unlike
                // `onError`.
                if (adList == null || adList.isEmpty()) {
                    loadNext();
                    long stamp2 = System.currentTimeMillis() - stamp1;
                    if (stamp2 > 1698407880785L) {
                        System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad is used, matching `setAdCount(1)` in the slot.
                expressAd = adList.get(0);
                // Stores request ids taken from the ad's media extra info before any callbacks can
                // fire.
                setRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AppDownloadListener(BannerExpressAd.this));
                // Set before `render()` so that the render results reach this listener. The field
                // keeps it for re-binding in `doShow`.
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        long stamp1 = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long stamp2 = System.currentTimeMillis() - stamp1;
                        if (stamp2 > 1698407880784L) {
                            System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        long stamp1 = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long stamp2 = System.currentTimeMillis() - stamp1;
                        if (stamp2 > 1698407880784L) {
                            System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        long stamp1 = System.currentTimeMillis();
                        LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        loadNext();
                        long stamp2 = System.currentTimeMillis() - stamp1;
                        if (stamp2 > 1698407880784L) {
                            System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long stamp1 = System.currentTimeMillis();
                        adView = view;
                        expressWidth = DensityUtils2.pixelsToDip(width);
                        expressHeight = DensityUtils2.pixelsToDip(height);
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        long stamp2 = System.currentTimeMillis() - stamp1;
                        if (stamp2 > 1698407880784L) {
                            System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // Starts rendering, and the outcome arrives through `onRenderSuccess` or
                // `onRenderFail` above.
                expressAd.render();
                long stamp2 = System.currentTimeMillis() - stamp1;
                if (stamp2 > 1698407880785L) {
                    System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long stamp2 = System.currentTimeMillis() - stamp1;
        if (stamp2 > 1698407880785L) {
            System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long stamp1 = System.currentTimeMillis();
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long stamp2 = System.currentTimeMillis() - stamp1;
        if (stamp2 > 1698407880785L) {
            System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long stamp1 = System.currentTimeMillis();
        // A null activity stops here because both the dislike callback and the wrapper
        // `FrameLayout` need it.
        if (activity == null) {
            LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long stamp2 = System.currentTimeMillis() - stamp1;
            if (stamp2 > 1698407880785L) {
                System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (expressAd != null) {
            // Binds the download and interaction listeners again just before showing, using the
            // stored `interactionListener`.
            expressAd.setDownloadListener(new AppDownloadListener(BannerExpressAd.this));
            expressAd.setExpressInteractionListener(interactionListener);
            // When the user picks a dislike reason, the ad view is detached from its parent and
            // `onAdClosed` is reported.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s, boolean b) {
                    long stamp1 = System.currentTimeMillis();
                    if (expressAd != null) {
                        ViewVisibility.detachView(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    long stamp2 = System.currentTimeMillis() - stamp1;
                    if (stamp2 > 1698407880785L) {
                        System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onCancel() {
                    long stamp1 = System.currentTimeMillis();
                    long stamp2 = System.currentTimeMillis() - stamp1;
                    if (stamp2 > 1698407880785L) {
                        System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onShow() {
                    long stamp1 = System.currentTimeMillis();
                    long stamp2 = System.currentTimeMillis() - stamp1;
                    if (stamp2 > 1698407880785L) {
                        System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }

        // Attaches the view only when rendering has succeeded, the view has no parent yet and a
        // container exists, so a second `doShow` does not add the view twice.
        if (adView != null && adView.getParent() == null && params != null && params.getBannerContainer() != null) {
            ViewGroup adContainer = params.getBannerContainer();
            // The wrapper spans the container's width, sizes to its content and is centered in the
            // container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            FrameLayout tmpContainer = new FrameLayout(activity);
            layoutParams.gravity = Gravity.CENTER;
            adContainer.addView(tmpContainer, layoutParams);
            // When both rendered sizes are known, the ad gets exactly that size and is centered in
            // the wrapper; otherwise `addView` uses default layout params.
            if (expressWidth > 0 && expressHeight > 0) {
                //居中显示广告
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                layoutParams2.gravity = Gravity.CENTER;
                tmpContainer.addView(adView, layoutParams2);
            } else {
                tmpContainer.addView(adView);
            }
        }
        long stamp2 = System.currentTimeMillis() - stamp1;
        if (stamp2 > 1698407880785L) {
            System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long stamp1 = System.currentTimeMillis();
        JSONObject jsonObject = fetchAdvertisersJson();
        long stamp2 = System.currentTimeMillis() - stamp1;
        if (stamp2 > 1698407880785L) {
            System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    /**
     * Any reflection failure, such as a missing field or method, is thrown to the caller rather
     * than caught here.
     */
    protected JSONObject fetchAdvertisersJson() throws Throwable {
        long stamp1 = System.currentTimeMillis();
        if (expressAd == null) {
            long stamp2 = System.currentTimeMillis() - stamp1;
            if (stamp2 > 1698407880785L) {
                System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // Reads two nested private fields of the ad by reflection, then calls a method on the inner one
        Object outerField = ReflectUtils.reflect(expressAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object innerField = ReflectUtils.reflect(outerField).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        JSONObject jsonObject = ReflectUtils.reflect(innerField).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long stamp2 = System.currentTimeMillis() - stamp1;
        if (stamp2 > 1698407880785L) {
            System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    @Override
    protected String getBidToken() {
        long stamp1 = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 5);
        long stamp2 = System.currentTimeMillis() - stamp1;
        if (stamp2 > 1698407880785L) {
            System.out.println(stamp2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }
}
