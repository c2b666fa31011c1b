/*
 * Loads a single feed ad through the ad SDK, keeps it, and later places its view into the banner
 * container supplied in the worker params. loadWithoutBidding builds a one-ad scene sized to the
 * container and defers the request through runIfSdkReady. The request's outcome arrives
 * asynchronously in the FeedAdListener, where a usable ad is stored in feedAd and wired to the
 * shared IAdListener; an error or empty result falls through to loadNext and loadFailStat. doShow
 * and getAdvertisersInformation both depend on feedAd having been set by an earlier successful
 * load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Supplies the non-bidding load path, the show step, advertiser info lookup and the ECPM flag for
 * the inherited bidding loader.
 */
public class KsFeedAdLoader extends KsBiddingAdLoader {


    /**
     * Built once per successful load and kept so doShow can attach it again before the view is
     * added.
     */
    private KsFeedAd.AdInteractionListener interactionListener;
    /**
     * Holds only the first ad of the latest successful result; it stays null until a load
     * succeeds, and each later success replaces it.
     */
    private KsFeedAd feedAd;

    public KsFeedAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, params, sceneAdId);
    }


    /**
     * Returns right after issuing the request; the result reaches the listener below later, so
     * callers learn the outcome only through adListener or the failure path.
     */
    private void loadFeedAd(KsScene.Builder sceneBuilder) {
        long bundleAd = System.currentTimeMillis();
        KsScene scene = sceneBuilder.build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                long bundleAd = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // A failed request hands off to the next source through loadNext, then records the
                // failure with the code and message joined into one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                long endTime = System.currentTimeMillis();
                if (endTime - bundleAd > 1698407880196L) {
                    System.out.println(endTime - bundleAd + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                long bundleAd = System.currentTimeMillis();
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only index 0 is checked, so a list such as [null, ad] is treated as a failure,
                // just like null or empty.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    feedAd = adList.get(0);
                    // The ad's media extra info goes to the inherited applyPlacementRequestId
                    // before any listener is attached.
                    applyPlacementRequestId(feedAd.getMediaExtraInfo());
                    // Video sound starts disabled for every loaded feed ad.
                    feedAd.setVideoSoundEnable(false);
                    // Maps SDK callbacks onto the shared listener: click to onAdClicked, show to
                    // onAdShowed, dislike to onAdClosed; the two download-dialog callbacks forward
                    // nothing.
                    interactionListener = new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long bundleAd = System.currentTimeMillis();
                            LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            long endTime = System.currentTimeMillis();
                            if (endTime - bundleAd > 1698407880195L) {
                                System.out.println(endTime - bundleAd + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long bundleAd = System.currentTimeMillis();
                            LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            long endTime = System.currentTimeMillis();
                            if (endTime - bundleAd > 1698407880195L) {
                                System.out.println(endTime - bundleAd + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            long bundleAd = System.currentTimeMillis();
                            LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                            long endTime = System.currentTimeMillis();
                            if (endTime - bundleAd > 1698407880195L) {
                                System.out.println(endTime - bundleAd + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            long bundleAd = System.currentTimeMillis();
                            long endTime = System.currentTimeMillis();
                            if (endTime - bundleAd > 1698407880195L) {
                                System.out.println(endTime - bundleAd + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            long bundleAd = System.currentTimeMillis();
                            long endTime = System.currentTimeMillis();
                            if (endTime - bundleAd > 1698407880195L) {
                                System.out.println(endTime - bundleAd + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    };
                    // Attached before onAdLoaded is signalled, so the listener is already in place
                    // by the time a caller reacts to the load.
                    feedAd.setAdInteractionListener(interactionListener);
                    //代表广告请求成功
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // An unusable result follows the same path as onError: move to the next
                    // source, then record the failure.
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long endTime = System.currentTimeMillis();
                if (endTime - bundleAd > 1698407880196L) {
                    System.out.println(endTime - bundleAd + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - bundleAd > 1698407880196L) {
            System.out.println(endTime - bundleAd + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadWithoutBidding() {
        long bundleAd = System.currentTimeMillis();
        // createSceneBuilder comes from the base class; adNum(1) asks for a single ad, matching
        // the use of index 0 in the load callback.
        KsScene.Builder mSceneBuilder = createSceneBuilder();
        mSceneBuilder.adNum(1);

        // Width is overridden only when a container exists and has a nonzero width. A container
        // that reports 0 leaves the builder with whatever width createSceneBuilder gave it.
        if (params != null && params.getBannerContainer() != null) {
            int viewWidth = params.getBannerContainer().getWidth();
            if (viewWidth != 0) {
                mSceneBuilder.width(viewWidth);
            }
        }
        // The builder is captured by the lambda, so the settings above apply whenever
        // runIfSdkReady actually runs the load.
        runIfSdkReady(() -> loadFeedAd(mSceneBuilder));
        long endTime = System.currentTimeMillis();
        if (endTime - bundleAd > 1698407880196L) {
            System.out.println(endTime - bundleAd + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long bundleAd = System.currentTimeMillis();
        // Nothing happens until a load has succeeded. The parent check skips a view that is
        // already attached, since ViewGroup.addView throws for a child that already has a parent;
        // a repeated doShow is therefore a no-op.
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                // The listener is set again before the view goes into the container, so events
                // from the shown view reach adListener.
                feedAd.setAdInteractionListener(interactionListener);
                params.getBannerContainer().addView(feedAd.getFeedView(activity));
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - bundleAd > 1698407880196L) {
            System.out.println(endTime - bundleAd + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Throws NullPointerException from getClass when no ad has loaded yet. A missing field raises
     * NoSuchFieldException, and both propagate through the declared Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long bundleAd = System.currentTimeMillis();
        // The SDK keeps the ad info in a private field, read it via reflection
        Class<?> clazz = feedAd.getClass();
        // getDeclaredField searches only fields declared on the runtime class itself, not on its
        // superclasses.
        Field adInfo = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Required to read a field that is not accessible from this class.
        adInfo.setAccessible(true);
        // A field of another type makes this cast throw ClassCastException to the caller.
        AdInfo adInfoObject = (AdInfo) adInfo.get(feedAd);
        long endTime = System.currentTimeMillis();
        if (endTime - bundleAd > 1698407880196L) {
            System.out.println(endTime - bundleAd + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfoObject;
    }

    /**
     * Always returns true, so the base class treats this loader as able to compute ECPM.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long bundleAd = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - bundleAd > 1698407880196L) {
            System.out.println(endTime - bundleAd + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }


}
