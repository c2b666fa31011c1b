/*
 * Loads and shows a full-screen splash ad through the CSJ ad SDK, and passes load, show, click and
 * close events to the loader's IAdListener. loadWithoutBidding builds an AdSlot and requests the
 * ad with a 5000 ms timeout. The rendered CSJSplashAd is kept in splashAd, and on a load or render
 * failure the loader moves on with loadNext. doShow later puts the ad view into the banner
 * container from params. When the position config turns on useIcon, the shown view is also
 * registered with the shared SplashClickEyeManager singleton and a ClickEyeListener, so that after
 * the splash the ad can run a click-eye animation into the container. getBidToken and
 * getAdvertiserJson reuse the same slot construction and the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.utils.SplashClickEyeManager;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 开屏广告  splashAd
 */
public class SplashAdWorker2 extends CsjBiddingAdLoader {
    /**
     * Replaced on every bindClickEye call, and kept as a field so the listener given to the ad
     * stays reachable from this worker for as long as the worker lives.
     */
    private ClickEyeListener clickEyeListener;
    /**
     * Read once from the position config at construction and fixed afterwards. It decides both how
     * the AdSlot is built and whether doShow wires up click-eye.
     */
    private final boolean useIcon;

    /**
     * Stays null until onSplashRenderSuccess runs. doShow shows nothing and getAdObject returns
     * null before then, and getAdvertiserJson reflects on whatever value this holds.
     */
    private CSJSplashAd splashAd;
    /**
     * Set only by bindClickEye, so it is still null if the ad closes without doShow having bound
     * click-eye. reportSplashStatus checks it for that reason.
     */
    private SplashClickEyeManager adUtils;

    public SplashAdWorker2(Context context, AdSource config, PositionConfigBean.PositionConfigItem adConfig, IAdListener adListener,
                           AdWorkerParams params , String adnName) {
        super(context, config, adConfig, adListener ,params, adnName);
        // adConfig must not be null, because isUseIcon is called on it directly.
        useIcon = adConfig.isUseIcon();
    }

    /**
     * In icon mode the slot is built here with an explicit image size, bid markup and bidding
     * parameters. Otherwise it comes unchanged from the parent's createAdSlot.
     */
    private AdSlot buildAdSlot() {
        long startime = System.currentTimeMillis();
        if (useIcon) {
            // Starts with 1080x1920 as the accepted image size. That size is kept only when params
            // has no banner container.
            AdSlot.Builder slotBuilder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);

            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                // A container that has not been laid out yet reports 0 for its width and height.
                // For example, a 0x0 container falls back to the app screen width and height,
                // while a laid-out 720x1280 container asks for 720x1280.
                if (width > 0 && height > 0) {
                    slotBuilder.setImageAcceptedSize(width, height);
                } else {
                    slotBuilder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // Markup from a won bid is attached to the slot. A null or empty adMarkup leaves the
            // request as a plain non-bid load.
            if (!TextUtils.isEmpty(adMarkup)) {
                slotBuilder.withBid(adMarkup);
            }
            // Lets the parent loader add its bidding settings to the builder before build, so they
            // apply in icon mode as well.
            applyBiddingParams(slotBuilder);
            AdSlot iconSlot = slotBuilder.build();
            long end = System.currentTimeMillis() - startime;
            if (end > 1698407880796l){
                System.out.println(end +StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return iconSlot;
        }
        // Non-icon path: the container size, adMarkup and applyBiddingParams are not touched here;
        // slot setup is left entirely to createAdSlot.
        AdSlot adPlot = createAdSlot();
        long end = System.currentTimeMillis() - startime;
        if (end > 1698407880796l){
            System.out.println(end +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adPlot;
    }

    /**
     * Returns without binding anything when the ad or its view is missing. In that case adUtils
     * and clickEyeListener keep their earlier values.
     */
    private void bindClickEye(Activity activity, CSJSplashAd splashAd, View adView) {
        long l = System.currentTimeMillis();
        if (splashAd == null || adView == null) {
            long end = System.currentTimeMillis() -l;
            if (end >1698407880796l){
                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // The listener gets the shown ad view and the banner container so it can later animate
        // from one into the other. Whether it animates at all depends on the flag from params.
        clickEyeListener = new ClickEyeListener(activity, splashAd, params.getBannerContainer(), adView, params.isShouldShowTTSplashAnim());
        splashAd.setSplashClickEyeListener(clickEyeListener);
        adUtils = SplashClickEyeManager.getInstance();
        // Registers the ad, its view and the activity's decor view with the singleton. This is
        // what makes adUtils non-null for the later reportSplashStatus call, and it needs a
        // non-null activity.
        adUtils.setSplashInfo(splashAd, adView, activity.getWindow().getDecorView());
        long end = System.currentTimeMillis() -l;
        if (end >1698407880796l){
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs on every splash close. In icon mode with click-eye bound, it logs whether the singleton
     * reports click-eye support, and in debug builds it also shows a toast, but only when support
     * is false.
     */
    private void reportSplashStatus() {
        long lon = System.currentTimeMillis();
        if (useIcon && adUtils != null) {
            boolean clickd = adUtils.isSupportClickEye();
            String tip = StringDecoder.decode(new byte[]{}, new byte[]{}) + clickd;
            LogUtil.warn(null, tip);
            if (AdCoreConfig.isDebug() && !clickd) {
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            }
        } else {
            // The case where useIcon is on but adUtils is still null, because doShow never bound
            // click-eye, falls through here and logs nothing.
            if (!useIcon){
                LogUtil.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        long end = System.currentTimeMillis() - lon;
        if (end > 1698407880796l) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The load callbacks follow one order: on success the render callback supplies the ad. A
     * failure at either the load stage or the render stage sends the loader to the next source.
     */
    @Override
    protected void loadWithoutBidding() {
        long lon = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        // The final argument 5000 is the timeout, in milliseconds, passed to loadSplashAd for this
        // request.
        getAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                long lon = System.currentTimeMillis();
                long end = System.currentTimeMillis() - lon;
                if (end > 1698407880795l) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                long lon = System.currentTimeMillis();
                // Moves the loader to the next source first, then records the failure as the error
                // code and message joined by a decoded text.
                loadNext();
                loadFailStat(error.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMsg());
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long end = System.currentTimeMillis() - lon;
                if (end > 1698407880795l) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                long lon = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The ad is stored before onAdLoaded fires, so a listener that reacts by calling
                // show will find splashAd non-null.
                splashAd = csjSplashAd;
                setRequestIds(csjSplashAd.getMediaExtraInfo());
                if (null != adListener) {
                    adListener.onAdLoaded();
                }

                // Only ads whose interaction type is 4 get a download listener, and that listener
                // reports back to this worker.
                if (csjSplashAd.getInteractionType() == 4) {
                    csjSplashAd.setDownloadListener(new AppDownloadListener(SplashAdWorker2.this));
                }

                // Show, click and close events from the SDK are passed on to adListener. The close
                // handler also settles the click-eye state held in the singleton.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        long lon = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }
                        long end = System.currentTimeMillis() - lon;
                        if (end > 1698407880795l) {
                            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        long lon = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                        long end = System.currentTimeMillis() - lon;
                        if (end > 1698407880795l) {
                            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // For close types 2 and 4 the handler calls onVideoFinish and then onAdClosed.
                    // Types 1, 3 and any other value call only onAdClosed, so when adListener is
                    // set each close produces exactly one onAdClosed.
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        long lon = System.currentTimeMillis();
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i);

                        // Runs before the listener callbacks, so the status log reads the
                        // singleton before anything in this handler can clear it.
                        reportSplashStatus();
                        if (i == 1) {
                            LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (i == 2) {
                            LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onVideoFinish();
                                adListener.onAdClosed();
                            }
                        } else if (i == 3) {
                            LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (i == 4) {
                            LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onVideoFinish();
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        // In icon mode the singleton is cleared only when click-eye is not
                        // supported. When onSplashClickEyeReadyToShow has already set support to
                        // true, the state is kept, and onSplashClickEyeClose or animationEnd
                        // clears it later.
                        boolean adClick = SplashClickEyeManager.getInstance().isSupportClickEye();
                        if (useIcon && !adClick) {
                            SplashClickEyeManager.getInstance().clear();
                        }
                        long end = System.currentTimeMillis() - lon;
                        if (end > 1698407880795l) {
                            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
                long end = System.currentTimeMillis() - lon;
                if (end > 1698407880795l) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A render failure is handled the same way as a load failure: the loader moves to the
            // next source and the error code and message are recorded.
            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                long lon = System.currentTimeMillis();
                loadNext();
                loadFailStat(error.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMsg());
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long end = System.currentTimeMillis() - lon;
                if (end > 1698407880795l) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, 5000);
        long end = System.currentTimeMillis() - lon;
        if (end > 1698407880796l) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shows nothing unless the ad has rendered and params with a banner container exist. In icon
     * mode click-eye is bound after showSplashView, so getSplashView refers to the view that now
     * sits in the container.
     */
    @Override
    protected void doShow(Activity activity) {
        long lon = System.currentTimeMillis();
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            splashAd.showSplashView(params.getBannerContainer());

            if (useIcon) {
                LogUtil.warn(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                bindClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        long end = System.currentTimeMillis() - lon;
        if (end > 1698407880796l) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always reports SPLASH, whichever path was used to build the slot.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long lon = System.currentTimeMillis();
        long end = System.currentTimeMillis() - lon;
        if (end > 1698407880796l) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return AdSourceType.SPLASH;
    }

    /**
     * Any reflection failure inside getAdvertiserJson propagates to the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long lon = System.currentTimeMillis();
        JSONObject advertiserJson = getAdvertiserJson();
        long end = System.currentTimeMillis() - lon;
        if (end > 1698407880796l) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertiserJson;
    }

    /**
     * Reads a field of the stored ad, then a field of that value, then calls a method on the
     * result, all by reflection and using names decoded at runtime. It throws if splashAd is null
     * or any name is not found, and fails the cast if the result is not a JSONObject.
     */
    protected org.json.JSONObject getAdvertiserJson() throws Throwable {
        long lon = System.currentTimeMillis();
        ReflectUtils obj = ReflectUtils.reflect(splashAd);
        Object fieldValue = obj.field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get();
        Object nestedFieldValue = ReflectUtils.reflect(fieldValue).field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get();
        JSONObject advertiserInfo = (JSONObject) ReflectUtils.reflect(nestedFieldValue).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();

        long end = System.currentTimeMillis() - lon;
        if (end > 1698407880796l) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertiserInfo;
    }

    /**
     * Builds the slot exactly as the load path does, so useIcon, the container size and adMarkup
     * all shape the bidding token request.
     */
    @Override
    protected String getBidToken() {
        long lon = System.currentTimeMillis();
        AdSlot slot = buildAdSlot();
        String token = TTAdSdk.getAdManager().getBiddingToken(slot, true, 3);
        long end = System.currentTimeMillis() - lon;
        if (end > 1698407880796l) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }

    /**
     * Returns null until onSplashRenderSuccess has stored an ad.
     */
    @Override
    protected Object getAdObject() {
        long lon = System.currentTimeMillis();
        CSJSplashAd ad = splashAd;
        long end = System.currentTimeMillis() - lon;
        if (end > 1698407880796l) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ad;
    }

    /**
     * Receives the SDK's click-eye callbacks for one shown splash. The activity is held through a
     * SoftReference, so it may be collected, and every use checks get() for null.
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        /**
         * Decoded once, when the class is initialised, and shared by all instances for their debug
         * logs.
         */
        private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View splashView;
        /**
         * The false initializer is always overwritten by the constructor argument.
         */
        private boolean showAnim = false;

        public ClickEyeListener(Activity activity, CSJSplashAd csjSplashAd, ViewGroup container, View splashView, boolean animation) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = csjSplashAd;
            this.container = container;
            this.splashView = splashView;
            this.showAnim = animation;
        }

        @Override
        public void onSplashClickEyeClick() {
            long lon = System.currentTimeMillis();
            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long end = System.currentTimeMillis() - lon;
            if (end > 1698407880796l) {
                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * Clears the shared singleton state that the close handler left in place when click-eye
         * was supported.
         */
        @Override
        public void onSplashClickEyeClose() {
            long lon = System.currentTimeMillis();
            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            SplashClickEyeManager clickUtil = SplashClickEyeManager.getInstance();
            clickUtil.isSupportClickEye();
            clickUtil.clear();
            long end = System.currentTimeMillis() - lon;
            if (end > 1698407880796l) {
                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }


        /**
         * Support is set to true before the animation starts. A splash close arriving after this
         * point therefore sees support and leaves clearing the singleton to this listener.
         */
        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {
            long lon = System.currentTimeMillis();
            LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            SplashClickEyeManager.getInstance().setSupportClickEye(true);
            startClickEye(csjSplashAd);
            long end = System.currentTimeMillis() - lon;
            if (end > 1698407880796l) {
                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        private void finishActivity() {
            long lon = System.currentTimeMillis();
            if (activityRef.get() == null) {
                long end = System.currentTimeMillis() - lon;
                if (end > 1698407880796l) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            activityRef.get().finish();
            long end = System.currentTimeMillis() - lon;
            if (end > 1698407880796l) {
                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * 开屏全屏广告点睛后，资源预加载完成。展示点睛广告
         */
        private void startClickEye(CSJSplashAd csjSplashAd) {
            // Returns without animating if the activity has been collected, if the ad or container
            // is null, or if animation is turned off. In each of those cases
            // showSplashClickEyeView is never called and the singleton is not cleared by this
            // path.
            long lon = System.currentTimeMillis();
            if (activityRef.get() == null || splashAd == null || container == null) {
                long end = System.currentTimeMillis() - lon;
                if (end > 1698407880796l) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            if (!showAnim) {
                long end = System.currentTimeMillis() - lon;
                if (end > 1698407880796l) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            // Animates from the original splash view into the container. The SDK's click-eye view
            // is placed in the container only when the animation ends, and the singleton is
            // cleared then.
            SplashClickEyeManager.getInstance().startClickEyeAnimation(splashView, container,
                    new SplashClickEyeManager.AnimationCallback() {
                        @Override
                        public void animationEnd() {
                            long lon = System.currentTimeMillis();
                            csjSplashAd.showSplashClickEyeView(container);
                            SplashClickEyeManager.getInstance().clear();

                            long end = System.currentTimeMillis() - lon;
                            if (end > 1698407880796l) {
                                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void animationStart(int offset) {
                            long lon = System.currentTimeMillis();
                            long end = System.currentTimeMillis() - lon;
                            if (end > 1698407880796l) {
                                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    });
            long end = System.currentTimeMillis() - lon;
            if (end > 1698407880796l) {
                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

}
