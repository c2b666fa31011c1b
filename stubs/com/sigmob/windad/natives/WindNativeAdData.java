// Stand-in for the Sigmob ad SDK (com.sigmob.windad, not served by any registry): a self-rendered native ad: texts
// made from its placement id; bindViewForInteraction reports exposed once the root view is attached to a window,
// and clicks on the given views.
package com.sigmob.windad.natives;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;

import java.util.List;

public class WindNativeAdData {
    public static final int NATIVE_BIG_IMAGE_AD = 1;
    public static final int NATIVE_VIDEO_AD = 2;

    private final String placementId;

    WindNativeAdData(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "ad " + placementId;
    }

    public String getDesc() {
        return "ad of placement " + placementId;
    }

    public String getIconUrl() {
        return "https://sigmob.invalid/" + placementId + "/icon.png";
    }

    public String getCTAText() {
        return "open";
    }

    public int getAdPatternType() {
        return NATIVE_BIG_IMAGE_AD;
    }

    public void bindViewForInteraction(View root, List<View> clickViews, List<View> creativeViews, View dislikeView,
                                       NativeADEventListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> listener.onAdClicked());
            }
        }
        if (root.isAttachedToWindow()) {
            listener.onAdExposed();
            return;
        }
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Empty here: the served SDK loads the ad's images into these views and its video into the
     * container, so they stay blank and no video callbacks arrive.
     */
    public void bindImageViews(List<ImageView> imageViews, int placeholder) {
    }

    public void bindMediaView(ViewGroup mediaContainer, NativeADMediaListener listener) {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void destroy() {
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }
}
