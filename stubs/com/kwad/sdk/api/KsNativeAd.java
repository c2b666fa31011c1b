// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: a self-rendered native ad: texts
// and images made from its scene; registerViewForInteraction reports shown once the container is attached to a
// window, and clicks on the given views.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Builds each native ad's texts and its single 690x388 image locally from the scene's position id
 * and the ad's index, and getAppName always gives null.
 */
public class KsNativeAd extends StubAd {
    public static final int MATERIAL_TYPE_SINGLE_IMAGE = 2;
    public static final int INTERACTION_TYPE_H5 = 2;

    KsNativeAd(KsScene scene, int index) {
        super(scene, index);
    }

    public String getAdDescription() {
        return "ad of position " + scene.getPosId();
    }

    public String getAppName() {
        return null;
    }

    public String getProductName() {
        return "ks-" + scene.getPosId() + "#" + index;
    }

    public String getActionDescription() {
        return "open";
    }

    public String getAppIconUrl() {
        return "https://ks.invalid/" + scene.getPosId() + "/icon.png";
    }

    public String getAdSource() {
        return "ks";
    }

    public int getMaterialType() {
        return MATERIAL_TYPE_SINGLE_IMAGE;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_H5;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(690, 388, "https://ks.invalid/" + scene.getPosId() + "/" + index + ".png"));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> listener.onAdClicked(view, this));
            }
        }
        // An attached container reports the show at once; otherwise the listener removes itself on
        // the first attach, so each call reports one show.
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(KsNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
