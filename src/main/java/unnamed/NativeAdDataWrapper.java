/*
 * Wraps a KsNativeAd for the shared native-ad templates, with each getter reading one field of the
 * SDK ad. onRegisterViews hands the container and clickable views to the SDK, whose interaction
 * listener turns SDK clicks and shows into reportClick and reportAdShowed on the base class. The
 * wrapper always reports a non-video ad with no icon resource and no view of its own, and release
 * does nothing here.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A Kuaishou self-rendered native ad as the templates draw it: texts and images from the {@link KsNativeAd},
 * shows and clicks of the registered views reported to the ad listener. As in every adapter, the templates show
 * getMainImageUrl() as the title and getAdTitle() as the description.
 */
public class NativeAdDataWrapper extends BaseNativeAd<KsNativeAd> {

    public NativeAdDataWrapper(KsNativeAd adData, IAdListener adListener) {
        super(adData, adListener);
    }

    @Override
    public String getAdTitle() {
        // Title and description both read the SDK ad's description text, so the two getters return
        // the same string.
        return adData.getAdDescription();
    }

    @Override
    public String getAdDescription() {
        return adData.getAdDescription();
    }

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public int getAdIconRes() {
        return 0;
    }

    @Override
    public List<String> getImageUrls() {
        // Builds a fresh list on each call and skips null or invalid images, so three images with
        // one invalid give two URLs. A null image list gives an empty list, never null.
        List<String> urls = new ArrayList<>();
        List<KsImage> images = adData.getImageList();
        if (images != null) {
            for (KsImage image : images) {
                if (image != null && image.isValid()) {
                    urls.add(image.getImageUrl());
                }
            }
        }
        return urls;
    }

    @Override
    public String getIconUrl() {
        return adData.getAppIconUrl();
    }

    @Override
    public String getMainImageUrl() {
        return adData.getAppName() != null ? adData.getAppName() : adData.getProductName();
    }

    @Override
    public String getCallToAction() {
        return adData.getActionDescription();
    }

    @Override
    public String getAdType() {
        return adData.getAdSource();
    }

    @Override
    public void release() {
    }

    @Override
    public View createAdView() {
        return null;
    }

    @Override
    protected void onRegisterViews(@NonNull ViewGroup adContainer, @NonNull List<View> clickableViews) {
        adData.registerViewForInteraction(adContainer, clickableViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                reportClick();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                reportAdShowed();
            }
        });
    }
}
