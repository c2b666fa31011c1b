/*
 * Adapts one NativeUnifiedADData ad from the com.qq.e SDK to the BaseNativeAd contract. The
 * getters answer BaseNativeAd's text, image and type queries from fields of the ad data, and
 * onRegisterViews attaches the ad to the caller's views so the SDK can track exposure and clicks.
 * SDK click and exposure events go to the base class's reportClick and reportAdShowed, and SDK
 * errors go to StatisticsReporter with slotId, scene and tag. For pattern-type-2 ads, createAdView
 * must run before onRegisterViews, because only the MediaView it stores is passed to
 * bindMediaView. Most methods wrap their body in an elapsed-time check that prints only past a
 * fixed threshold and leaves the result unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.statistics.StatisticsReporter;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAd extends BaseNativeAd<NativeUnifiedADData> {

    /**
     * slotId, scene and tag are used only as fields of the error event sent from onADError; they
     * play no part in binding or in the getters.
     */
    private final String slotId;
    private final String scene;
    private final String tag;
    /**
     * Used as both the width and the height of the proxy click view that onRegisterViews adds when
     * no NativeAdContainer wraps the container.
     */
    private static final int CLICK_VIEW_SIZE = DensityUtils2.pixelsToDip(15f);
    /**
     * May be null when built through the shorter constructor. onRegisterViews then replaces it
     * with a default VideoOption the first time a MediaView is bound, and that default is kept for
     * later binds.
     */
    private VideoOption videoOption;
    /**
     * Null until createAdView sees a pattern-type-2 ad; onRegisterViews binds media only when this
     * is set, so call order decides whether a video gets bound.
     */
    private MediaView mediaView;

    /**
     * Passes a null VideoOption, so a default one is built lazily when a MediaView is bound.
     */
    public GdtNativeAd(NativeUnifiedADData adData, String slotId, String scene, String tag, IAdListener adListener) {
        this(adData, null, slotId, scene, tag, adListener);
    }

    public GdtNativeAd(NativeUnifiedADData adData, VideoOption videoOption, String slotId, String scene, String tag, IAdListener adListener) {
        super(adData, adListener);
        this.slotId = slotId;
        this.scene = scene;
        this.tag = tag;
        this.videoOption = videoOption;
    }

    /**
     * Returns the nearest NativeAdContainer among the container's ancestors, or null. The
     * container itself is never tested; the search starts at its parent.
     */
    private NativeAdContainer findAdContainer(ViewGroup container) {
        long startTime = System.currentTimeMillis();
        NativeAdContainer adContainer = null;
        ViewParent parent = container.getParent();
        // i runs from 0 to 5, so at most six ancestors are checked. For example, a container whose
        // grandparent is a NativeAdContainer matches at i = 1, and one nested seven levels deep is
        // not found.
        for(int i=0;i<=5;i++){
            if(parent instanceof NativeAdContainer){
                adContainer = (NativeAdContainer) parent;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880227L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return adContainer ;
            }
            // The end of the parent chain stops the walk early and the method returns null.
            if(parent==null){
                break;
            }
            parent = parent.getParent();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return null;
    }

    /**
     * The answer comes from isAppAd on the ad data, not from the pattern type that createAdView
     * tests.
     */
    @Override
    public boolean isVideoAd(){
        long startTime = System.currentTimeMillis();
        boolean isAppLib = adData.isAppAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return isAppLib;
    }

    /**
     * Returns the ad data's description text, not its title; getAdType and getMainImageUrl are the
     * methods that read getTitle.
     */
    @Override
    public String getAdTitle() {
        long startTime = System.currentTimeMillis();
        String ad_title = adData.getDesc();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return ad_title;
    }

    /**
     * Returns a fixed string built by StringDecoder rather than any value from the ad data, so
     * every ad of this class gives the same description.
     */
    @Override
    public String getAdDescription() {
        long startTime = System.currentTimeMillis();
        String ad_description = StringDecoder.decode(new byte[]{},
                new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return ad_description;
    }

    /**
     * A null adData is skipped. Any exception thrown by destroy is swallowed, so release never
     * fails from the caller's side.
     */
    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        if (adData != null) {
            try {
                adData.destroy();
            } catch (Exception e) {
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * No local icon resource is offered for these ads; 0 is always returned.
     */
    @Override
    public int getAdIconRes() {
        long startTime = System.currentTimeMillis();
        int result = 0;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * Binds the ad to the caller's views. A NativeAdContainer found above the container is used
     * with the caller's views as the click targets. Without one, a new container and a proxy click
     * view are inserted. After that the SDK event listener is set, and if createAdView made a
     * MediaView, the media is bound as well.
     */
    @Override
    protected void onRegisterViews(@NonNull ViewGroup container, @NonNull List<View> views) {
        long startTime = System.currentTimeMillis();
        // Only this exact case returns early: a null container with a non-empty view list. Every
        // other path goes on to use container, and the no-container branch also needs views to
        // hold at least one element.
        if(container==null && views!=null && views.size()>0){
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880227L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        Context context = container.getContext();
        // The outcome of this search picks the branch below: bind inside an existing wrapper, or
        // insert a new one.
        NativeAdContainer adContainer = findAdContainer(container);
        List<View> bindViews;
        if(adContainer ==null){
            // No ad container in the hierarchy: wrap the view and forward clicks to a small proxy view
            adContainer = new NativeAdContainer(context);
            // The two -1 values are ViewGroup.LayoutParams.MATCH_PARENT, so the inserted container
            // fills the caller's container.
            container.addView(adContainer, -1, -1);
            // This blank view is the only view handed to bindAdToView in this branch, so the SDK
            // counts clicks only on it.
            View adButton = new View(context);
            bindViews = new ArrayList<>();
            bindViews.add(adButton);
            adContainer.addView(adButton, CLICK_VIEW_SIZE, CLICK_VIEW_SIZE);
            // The first caller view forwards each tap to the proxy view through performClick, so
            // the SDK registers the click even though that view was not bound. The tap is then
            // passed to SensorsDataAutoTrackHelper for click tracking.
            views.get(0).setOnClickListener((View view1) -> {
                long startTime1 = System.currentTimeMillis();
                adButton.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                long elapsed1 = System.currentTimeMillis() - startTime1;
                if (elapsed1 > 1698407880227L) {
                    System.out.println(elapsed1 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            });
        } else {
            // An existing wrapper lets the caller's own views be bound directly as click targets,
            // with no proxy.
            bindViews = views;
        }
        LogUtil.info(null,
                StringDecoder.decode(new byte[]{},
                new byte[]{}) + views.size());
        // The logged count is the caller's view count, which can differ from bindViews, since the
        // no-container branch binds the single proxy view instead.
        adData.bindAdToView(context, adContainer, null, bindViews);
        // The listener is installed after bindAdToView on every call. onADClicked and onADExposed
        // forward to the base class's reporting methods, and onADStatusChanged does nothing beyond
        // the timing check.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                reportClick();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880226L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onADError(com.qq.e.comm.util.AdError adError) {
                long startTime = System.currentTimeMillis();
                // The error code and the message are joined around a decoded separator. The empty
                // leading string makes the integer code concatenate as text rather than add.
                String errUrl = "" +adError.getErrorCode()+
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}) +adError.getErrorMsg();
                // Sends the error with this ad's slotId, scene and tag, using the application
                // context from AdCoreConfig instead of the view's context.
                StatisticsReporter.getInstance(AdCoreConfig.getContext()).reportEvent4(1,
                        slotId,
                        scene,
                        tag,
                        errUrl
                        );
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880226L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onADExposed() {
                long startTime = System.currentTimeMillis();
                reportAdShowed();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880226L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onADStatusChanged() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880226L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        });
        // Only a MediaView created earlier by createAdView is bound. If createAdView was never
        // called, or the ad was not pattern type 2, video callbacks are not attached.
        if (mediaView != null) {

            // The default option is written back to the field, so repeated binds reuse the same
            // VideoOption instead of building a new one.
            if (videoOption == null) {
                videoOption = new VideoOption.Builder().build();
            }
            // Every media callback below does nothing beyond its timing check; playback events
            // reach no listener of this class.
            adData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoClicked() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880226L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }

                @Override
                public void onVideoCompleted() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880226L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }

                @Override
                public void onVideoError(com.qq.e.comm.util.AdError adError) {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880226L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }

                @Override
                public void onVideoInit() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880226L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880226L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }

                @Override
                public void onVideoLoading() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880226L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }

                @Override
                public void onVideoPause() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880226L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }

                @Override
                public void onVideoReady() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880226L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }

                @Override
                public void onVideoResume() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880226L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }

                @Override
                public void onVideoStart() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880226L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }

                @Override
                public void onVideoStop() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880226L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Builds the URL list once and caches it in the inherited paramNames field. Later calls return
     * the same list object even if the ad data changes.
     */
    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();
        // The cache is filled only while paramNames is null, so a caller that clears or edits the
        // returned list changes what every later call sees.
        if (paramNames == null) {
            paramNames = new ArrayList<>();
            List<String> imgList = adData.getImgList();
            // Example: getImgList of [a, b] gives [a, b]. A null or empty list gives the
            // one-element list [getImgUrl()], which still holds one entry even when that URL is
            // null.
            if (imgList != null && !imgList.isEmpty()) {
                paramNames.addAll(imgList);
            } else {
                paramNames.add(adData.getImgUrl());
            }
        }
        List<String> result = paramNames;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * Passes the SDK's icon URL through unchanged, so null or empty values reach the caller as
     * they are.
     */
    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        String iconUrl = adData.getIconUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return iconUrl;
    }

    /**
     * Like getAdDescription, this returns one fixed decoded string for every ad instead of reading
     * the ad data.
     */
    @Override
    public String getCallToAction() {
        long startTime = System.currentTimeMillis();
        String callToAction = StringDecoder.decode(new byte[]{},
                new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return callToAction;
    }

    /**
     * The "type" returned is the ad data's title string.
     */
    @Override
    public String getAdType() {
        long startTime = System.currentTimeMillis();
        String ad_brand = adData.getTitle();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return ad_brand;
    }

    /**
     * Creates the MediaView once with the application context and then reuses it, so the view
     * returned here is the same one onRegisterViews binds.
     */
    @Override
    public View createAdView() {
        long startTime = System.currentTimeMillis();
        // pattern type 2: video ad
        if (adData.getAdPatternType() == 2) {
            if (mediaView == null) {
                mediaView = new MediaView(AdCoreConfig.getContext());
            }
            MediaView result = mediaView;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880227L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        // Ads of any other pattern type get no extra view from this method, and no media is bound
        // for them later.
        return null;
    }

    /**
     * Calls onRegisterViews only when BaseNativeAd declares no method with the decoded name taking
     * (ViewGroup, List). In that case the single clickView is wrapped in a list and registered;
     * otherwise the method does nothing beyond logging.
     */
    @Override
    protected void onBindView(@NonNull ViewGroup container, @NonNull View clickView) {
        long startTime = System.currentTimeMillis();
        boolean versionOK = false;
        try {
            // getDeclaredMethod looks only at methods declared on BaseNativeAd itself, not
            // inherited ones, and it throws NoSuchMethodException rather than returning null.
            BaseNativeAd.class.getDeclaredMethod(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    ViewGroup.class, List.class);
            versionOK = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // When the lookup succeeds, the method adds nothing, so view registration is left to
        // whatever path calls onRegisterViews directly.
        if(!versionOK){
            LogUtil.warn(null,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            onRegisterViews(container, clickViews);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

    }

    /**
     * Returns text, not an image URL: the app name from the MIIT info when it is present and
     * non-empty, otherwise the title.
     */
    @Override
    public String getMainImageUrl() {
        long startTime = System.currentTimeMillis();
        // The info object is fetched again for each check and for the read, and a null info or an
        // empty name both fall through to the title.
        if (adData.getAppMiitInfo() != null && !TextUtils.isEmpty(adData.getAppMiitInfo().getAppName())) {
            String appName = adData.getAppMiitInfo().getAppName();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880227L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return appName;
        }
        // Same value that getAdType returns.
        String title = adData.getTitle();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880227L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return title;
    }
}
