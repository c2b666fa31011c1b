/*
 * Adapts a Sigmob WindNativeAdData to the BaseNativeAd contract: getters hand out the ad data's
 * fields, buildAdLayout builds the view tree, and onRegisterViews hooks that tree to the SDK.
 * buildAdLayout must run before onRegisterViews and createAdView, because it creates
 * mediaViewLayout and picks video or image display through useMediaView and imageViews, which
 * those two methods read. SDK callbacks go to adListener for show failures and to the base class
 * report methods for exposure and clicks, while release frees the SDK object.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.media.MediaViewLayout;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.sigmobcore.R;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;

import java.util.ArrayList;
import java.util.List;

public  class SigmobNativeAd extends BaseNativeAd<WindNativeAdData> {

    /**
     * Root view created by buildAdLayout and returned by createAdView; null until buildAdLayout
     * has run.
     */
    private MediaViewLayout mediaViewLayout;

    /**
     * Set by buildAdLayout, true only for pattern type 1, and read by onRegisterViews to decide
     * whether to bind a media view.
     */
    private boolean useMediaView;
    /**
     * Holds the single image view for pattern types 2 and 3; stays null on a first build of any
     * other pattern, which makes onRegisterViews skip image binding.
     */
    private List<ImageView> imageViews;

    public SigmobNativeAd(WindNativeAdData adData, @Nullable IAdListener adListener) {
        super(adData, adListener);
    }

    @Override
    public String getAdTitle() {
        long startTime = System.currentTimeMillis();
        // The title slot is filled from the ad's description text.
        String desc = adData.getDesc();

        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}return desc;
    }

    @Override
    public String getAdDescription() {
        long startTime = System.currentTimeMillis();
        // A fixed decoded constant, not taken from adData, so every ad reports the same
        // description.
        String description = StringDecoder.decode(new byte[] {},
                new byte[] {});

        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}return description;
    }

    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        // A null adData is skipped and destroy failures are swallowed, so release never throws
        // from the SDK call.
        if (adData != null) {
            try {
                adData.destroy();
            } catch (Exception ignored) {
            }
        }

        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}}

    @Override
    public int getAdIconRes() {
        long startTime = System.currentTimeMillis();
// The badge drawable bundled with this Sigmob module, the same for every ad.
int iconRes = R.drawable.sceneadsdk_module_sigmob_ad_tag;

        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}return iconRes;
    }



    void buildAdLayout(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Each call builds a new layout and replaces the earlier one, so views bound before belong
        // to the old tree.
        mediaViewLayout = new MediaViewLayout(activity);
        // Full width, height from content, centred when placed in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mediaViewLayout.setLayoutParams(layoutParams);

        // Pattern types other than 1, 2 and 3 fall through both branches: no image is added and
        // neither flag nor list is changed, so on a first call useMediaView stays false and
        // imageViews stays null.
        int adPatternType =  adData.getAdPatternType();

        // pattern 1 plays in the media view, patterns 2 and 3 show a single image
        if (adPatternType == 1) {

            useMediaView = true;
            LogUtil.debug(null,StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}));
        }else if( adPatternType == 3 || adPatternType == 2){
            // One ImageView goes both into imageViews, for the SDK to fill in onRegisterViews, and
            // into the media container so it is shown.
            ImageView adImage = new ImageView(activity);
            imageViews = new ArrayList<>();
            imageViews.add(adImage);
            mediaViewLayout.getMediaContainer().addView(adImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            useMediaView = false;
            LogUtil.debug(null,StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}));
        }


        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}}

    @Override
    protected void onRegisterViews(@NonNull ViewGroup rootView, @NonNull List<View> clickViews) {
        long startTime = System.currentTimeMillis();
        // clickViews is passed for both view lists the SDK takes, with null for the next argument;
        // the listener maps SDK events onto this ad's listener and report methods.
        adData.bindViewForInteraction(rootView, clickViews, clickViews, null, new NativeADEventListener() {

            @Override
            public void onAdError(WindAdError error) {
                long callbackStart = System.currentTimeMillis();
                // A null listener is ignored; an IAdListener2 gets the SDK's code and message
                // wrapped in ErrorInfo, any other listener only the plain failure call.
                if (adListener != null) {
                    if (adListener instanceof IAdListener2) {
                        ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(error.getErrorCode(), error.getMessage()));
                    } else {
                        adListener.onAdShowFailed();
                    }
                }

                if (System.currentTimeMillis() - callbackStart > 1698407880281L) {System.out.println(System.currentTimeMillis() - callbackStart + StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}));}}

            // No action is taken when the detail page opens or, below, when it closes.
            @Override
            public void onAdDetailShow() {
                long callbackStart = System.currentTimeMillis();

                if (System.currentTimeMillis() - callbackStart > 1698407880281L) {System.out.println(System.currentTimeMillis() - callbackStart + StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}));}}

            @Override
            public void onAdExposed() {
                long callbackStart = System.currentTimeMillis();
                // Exposure is passed to the base class as a show report.
                reportAdShowed();

                if (System.currentTimeMillis() - callbackStart > 1698407880281L) {System.out.println(System.currentTimeMillis() - callbackStart + StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}));}}

            @Override
            public void onAdClicked() {
                long callbackStart = System.currentTimeMillis();
                // Clicks are passed to the base class as a click report.
                reportClick();

                if (System.currentTimeMillis() - callbackStart > 1698407880281L) {System.out.println(System.currentTimeMillis() - callbackStart + StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}));}}

            @Override
            public void onAdDetailDismiss() {
                long callbackStart = System.currentTimeMillis();

                if (System.currentTimeMillis() - callbackStart > 1698407880281L) {System.out.println(System.currentTimeMillis() - callbackStart + StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}));}}
        });

        // Only pattern types 2 and 3 created image views, so video and other ads skip this
        // binding.
        if(imageViews != null){
            adData.bindImageViews(imageViews,0);
        }


        // Video binding happens only when buildAdLayout saw pattern type 1, and it uses the same
        // container the image path would fill.
        if (useMediaView)
        {
            adData.bindMediaView(mediaViewLayout.getMediaContainer(), new WindNativeAdData.NativeADMediaListener() {
                // None of the video callbacks acts on the event.
                @Override
                public void onVideoLoad() {
                    long callbackStart = System.currentTimeMillis();

                    if (System.currentTimeMillis() - callbackStart > 1698407880281L) {System.out.println(System.currentTimeMillis() - callbackStart + StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}));}}

                @Override
                public void onVideoError(WindAdError error) {
                    long callbackStart = System.currentTimeMillis();

                    if (System.currentTimeMillis() - callbackStart > 1698407880281L) {System.out.println(System.currentTimeMillis() - callbackStart + StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}));}}

                @Override
                public void onVideoStart() {
                    long callbackStart = System.currentTimeMillis();

                    if (System.currentTimeMillis() - callbackStart > 1698407880281L) {System.out.println(System.currentTimeMillis() - callbackStart + StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}));}}

                @Override
                public void onVideoPause() {
                    long callbackStart = System.currentTimeMillis();

                    if (System.currentTimeMillis() - callbackStart > 1698407880281L) {System.out.println(System.currentTimeMillis() - callbackStart + StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}));}}

                @Override
                public void onVideoCompleted() {
                    long callbackStart = System.currentTimeMillis();

                    if (System.currentTimeMillis() - callbackStart > 1698407880281L) {System.out.println(System.currentTimeMillis() - callbackStart + StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}));}}

                @Override
                public void onVideoResume() {
                    long callbackStart = System.currentTimeMillis();

                    if (System.currentTimeMillis() - callbackStart > 1698407880281L) {System.out.println(System.currentTimeMillis() - callbackStart + StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}));}}

            });
        }

        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}}

    /**
     * Always returns null, so callers must check before iterating.
     */
    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}return null;
    }

    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        // Passed through from adData unchanged.
        String iconUrl= adData.getIconUrl();

        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}return iconUrl;
    }

    @Override
    public String getCallToAction() {
        long startTime = System.currentTimeMillis();
        // Button text comes straight from the ad data.
        String ctaText= adData.getCTAText();

        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}return ctaText;
    }

    @Override
    public String getAdType() {
        long startTime = System.currentTimeMillis();
// The ad type slot is filled with the ad's title text.
String title= adData.getTitle();

        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}return title;
    }

    @Override
    public View createAdView() {
        // Returns null if buildAdLayout has not yet run.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}return mediaViewLayout;
    }

    @Override
    public String getMainImageUrl() {
        long startTime = System.currentTimeMillis();
String title = adData.getTitle();

        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}return title;
    }

    @Override
    public boolean isVideoAd() {
        // Returns false for every ad, whatever pattern type buildAdLayout read.
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() - startTime > 1698407880281L) {System.out.println(System.currentTimeMillis() - startTime + StringDecoder.decode(
                new byte[] {},
                new byte[] {}));}return false;
    }

}
