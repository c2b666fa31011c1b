// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: what every ad object holds:
// the scene it was made from, its ad template (the data the project reads by reflection) and its price.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.HashMap;
import java.util.Map;

abstract class StubAd {
    /** The price in cents of an ad that an S2S bid response asked for. */
    static final int BID_PRICE = 1000;

    final KsScene scene;
    final int index;
    final AdTemplate mAdTemplate = new AdTemplate();

    StubAd(KsScene scene, int index) {
        this.scene = scene;
        this.index = index;
        AdInfo info = new AdInfo();
        info.adBaseInfo.productName = "ks-" + scene.getPosId();
        info.adBaseInfo.adDescription = "ad of position " + scene.getPosId();
        mAdTemplate.adInfoList.add(info);
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("llsid", "ks-" + scene.getPosId() + "-" + System.identityHashCode(this));
        return info;
    }

    public int getECPM() {
        return scene.getBidResponse() == null ? 0 : BID_PRICE;
    }

    public boolean isAdEnable() {
        return true;
    }

    /** The ad's view: reports shown once attached to a window, and its clicks. */
    static View adView(Context context, Runnable onShow, Runnable onClick) {
        FrameLayout view = new FrameLayout(context);
        view.setOnClickListener(v -> onClick.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
