// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): a self-rendered native ad:
// its texts and images come from the slot; registerViewForInteraction reports shown once the container is
// attached to a window and clicks on the click / creative views.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd extends StubAd {
    final Context context;
    final int index;
    private View adView;

    TTNativeAd(Context context, AdSlot slot, int index) {
        super(slot);
        this.context = context;
        this.index = index;
    }

    /**
     * Title, description and the other texts here are built from the slot's code id and the item
     * index, where the SDK returns those of the ad it served.
     */
    public String getTitle() {
        return "ad " + slot.getCodeId() + "#" + index;
    }

    public String getDescription() {
        return "ad of slot " + slot.getCodeId();
    }

    public String getButtonText() {
        return "open";
    }

    public String getSource() {
        return "csj";
    }

    public TTImage getIcon() {
        return new TTImage(100, 100, "https://csj.invalid/" + slot.getCodeId() + "/icon.png");
    }

    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        // Image sizes fall back to 690 by 388 when the slot accepts none, where the SDK reports
        // the served image's own size.
        int w = slot.getImgAcceptedWidth() > 0 ? slot.getImgAcceptedWidth() : 690;
        int h = slot.getImgAcceptedHeight() > 0 ? slot.getImgAcceptedHeight() : 388;
        images.add(new TTImage(w, h, "https://csj.invalid/" + slot.getCodeId() + "/" + index + ".png"));
        return images;
    }

    public View getAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
        }
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> listener.onAdClicked(view, this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(view -> listener.onAdCreativeClick(view, this));
            }
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(TTNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        adView = null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
