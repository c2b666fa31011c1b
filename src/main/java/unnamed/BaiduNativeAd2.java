/*
 * Adapts a Baidu NativeResponse held in adData to the BaseNativeAd interface, mapping each getter
 * onto a field of the response and building a self-rendering XNativeView only for video creatives.
 * Interaction wiring happens in onRegisterViews, which hands the views to the SDK and turns its
 * click and exposure callbacks into reportClick and reportAdShowed calls. onBindView reaches
 * onRegisterViews only when a reflective check finds no matching method declared on BaseNativeAd.
 * The context set at construction is needed only by createAdView, and the image list and the video
 * view are each built once and then reused.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends BaseNativeAd<NativeResponse> {

    /**
     * Built lazily by createAdView and returned by every later call, so the same rendered player
     * is reused rather than recreated.
     */
    protected XNativeView nativeView;
    /**
     * Read only by createAdView; when it is null, that method logs and returns null instead of
     * building a video view.
     */
    private Context context;

    /**
     * Called from the constructor right after super, so the context is in place before any view
     * can be created.
     */
    public void setContext(Context context) {
        long startTime = System.currentTimeMillis();
        this.context = context;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }


    public BaiduNativeAd2(Context context, NativeResponse adData, IAdListener iAdListener) {
        super(adData, iAdListener);
        setContext(context);
    }
    /**
     * Returns the response's description text, not its title; getMainImageUrl is the getter that
     * returns the title.
     */
    @Override
    public String getAdTitle() {
        long startTime = System.currentTimeMillis();

        String desc = adData.getDesc();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}return desc;
    }

    /**
     * Nothing is torn down here, including the lazily created nativeView.
     */
    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        // Nothing to release
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }



    /**
     * Returns a fixed decoded string instead of any text taken from the response.
     */
    @Override
    public String getAdDescription() {
        long startTime = System.currentTimeMillis();

        String description = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}return description;
    }

    /**
     * Always the bundled Baidu logo mipmap, whatever the ad data holds.
     */
    @Override
    public int getAdIconRes() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    /**
     * Does nothing when adData is null or the list is null or empty. Otherwise the same list is
     * passed as both the clickable and the creative view list, and the SDK then drives the
     * listener below.
     */
    @Override
    protected void onRegisterViews(@NonNull ViewGroup clickableView, @NonNull List<View> clickableViews) {
        long startTime = System.currentTimeMillis();

        if (null != adData && null != clickableViews && clickableViews.size() > 0) {
            final ViewGroup interactionView;//交互生效区域
            //如果外来接口没有指定有效的ViewGroup，我们尝试获取接口中的View
            //如果View有parent，使用parent作为ViewGroup
            if (null == clickableView) {
                View theView = clickableViews.get(0);
                if (theView instanceof ViewGroup) {
                    clickableView = ((ViewGroup) theView);
                } else if (null != theView.getParent()) {
                    clickableView = (ViewGroup) theView.getParent();
                }
            }
            // If clickableView was null and the first view is neither a ViewGroup nor has a
            // parent, it stays null and is still passed on; the final copy lets the exposure
            // callback reuse it.
            interactionView = clickableView;
            ((NativeResponse) (adData)).registerViewForInteraction(clickableView, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {
                // Each click the SDK reports is logged and forwarded once through reportClick.
                @Override
                public void onAdClick() {
                    long clickTime = System.currentTimeMillis();

                    LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    reportClick();
                    long clickElapsed = System.currentTimeMillis() - clickTime;
                    if(clickElapsed > 1698407880717L) {long cost = clickElapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
                }



                // Only logged, so this path never counts toward reportClick.
                @Override
                public void onAdUnionClick() {
                    long unionClickTime = System.currentTimeMillis();

                    LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long unionClickElapsed = System.currentTimeMillis() - unionClickTime;
                    if(unionClickElapsed > 1698407880717L) {long cost = unionClickElapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
                }

                // Records the impression against the same interaction view used for registration,
                // then reports the show, so each SDK exposure yields one reportAdShowed.
                @Override
                public void onADExposed() {
                    long exposedTime = System.currentTimeMillis();

                    LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((NativeResponse)adData).recordImpression(interactionView);
                    reportAdShowed();
                    long exposedElapsed = System.currentTimeMillis() - exposedTime;
                    if(exposedElapsed > 1698407880717L) {long cost = exposedElapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
                }

                // The failure code is ignored: no show is reported and nothing is logged.
                @Override
                public void onADExposureFailed(int i) {
                    long failedTime = System.currentTimeMillis();

                    long failedElapsed = System.currentTimeMillis() - failedTime;
                    if(failedElapsed > 1698407880717L) {long cost = failedElapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
                }

                // Only logged; no state changes here.
                @Override
                public void onADStatusChanged() {
                    long statusTime = System.currentTimeMillis();

                    LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long statusElapsed = System.currentTimeMillis() - statusTime;
                    if(statusElapsed > 1698407880717L) {long cost = statusElapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Returns the Baidu logo URL, read twice from the response, once for the log line and once for
     * the result.
     */
    @Override
    public String getAdPosition() {
        long startTime = System.currentTimeMillis();

        LogUtil.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adData.getBaiduLogoUrl());
        String logoUrl = adData.getBaiduLogoUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}return logoUrl;
    }

    /**
     * Built once and cached in the inherited paramNames list. A single image URL wins over the
     * multi-picture list, so a response with an image URL and three extra pictures yields a
     * one-element list. If both are empty, the cached list stays empty and is never reloaded,
     * because the null check no longer passes.
     */
    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();

        if (null == paramNames) {
            paramNames = new ArrayList<>();
            //为空的时候再加载
            if (!TextUtils.isEmpty(adData.getImageUrl())) {
                paramNames.add(adData.getImageUrl());
            } else if (adData.getMultiPicUrls() != null && adData.getMultiPicUrls().size() > 0) {
                paramNames.addAll(adData.getMultiPicUrls());
            }
        }
        List<String> imageUrls = paramNames;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}return imageUrls;
    }

    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();

        String iconUrl = adData.getIconUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}return iconUrl;
    }

    /**
     * Chooses between two string resources by isVideoAd: action type 2 gives the download label,
     * any other type gives the detail label. AdCoreConfig.getApplication must already be set.
     */
    @Override
    public String getCallToAction() {
        long startTime = System.currentTimeMillis();

        String action;
        if (isVideoAd()) {
            action = AdCoreConfig.getApplication().getResources().getString(R.string.baidu_ad_btn_ad_download);
        } else {
            action = AdCoreConfig.getApplication().getResources().getString(R.string.baidu_ad_btn_ad_detail);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}return action;
    }

    /**
     * Returns the brand name from the response.
     */
    @Override
    public String getAdType() {
        long startTime = System.currentTimeMillis();

        String brandName = adData.getBrandName();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}return brandName;
    }

    /**
     * A view is built only when the response has a non-empty video URL and a positive duration. A
     * video URL with duration 0, an image-only ad or a missing context all give null.
     */
    @Override
    public View createAdView() {
        long startTime = System.currentTimeMillis();

        View adView;
        if (!TextUtils.isEmpty(adData.getVideoUrl()) && adData.getDuration() > 0) {
            if(context == null){
                LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                adView = null;
            }else{

                // Configured and rendered only on first creation; later calls return the same
                // instance without binding adData again.
                if(nativeView == null){
                    nativeView = new XNativeView(context);
                    // Shows the playback progress bar, 1 dp high, grey on black.
                    nativeView.setShowProgress(true);
                    
                    nativeView.setProgressBarColor(Color.GRAY);
                    nativeView.setProgressBackgroundColor(Color.BLACK);
                    nativeView.setProgressHeightInDp(1);

                    nativeView.setNativeItem(adData);
                    nativeView.render();
                }
                adView = nativeView;
            }
        } else {
            LogUtil.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            adView = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}return adView;
    }

    /**
     * Uses getDeclaredMethod, which sees only methods declared directly on BaseNativeAd, to look
     * for a (ViewGroup, List) method with the decoded name. When it is found, nothing more happens
     * here. When it is missing, the stack trace is printed and the single view is wrapped in a
     * list and passed to onRegisterViews.
     */
    @Override
    protected void onBindView(@NonNull ViewGroup clickableView, @NonNull View view) {
        long startTime = System.currentTimeMillis();

        // Fall back to registering the single view when the base class lacks the list-based registration method
        boolean hasRegisterMethod = false;
        try {
            BaseNativeAd.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            hasRegisterMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if(!hasRegisterMethod) {
            LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> views = new ArrayList<>();
            views.add(view);
            onRegisterViews(clickableView, views);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Returns the response's title, not an image URL.
     */
    @Override
    public String getMainImageUrl() {
        long startTime = System.currentTimeMillis();

        String title = adData.getTitle();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}return title;
    }

    /**
     * True only when the response's action type equals 2; getCallToAction picks its label from
     * this result.
     */
    @Override
    public boolean isVideoAd() {
        long startTime = System.currentTimeMillis();

        boolean videoAd = adData.getAdActionType() == 2;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1698407880718L) {long cost = elapsed;System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));}return videoAd;
    }
}
