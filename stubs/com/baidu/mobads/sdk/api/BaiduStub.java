// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: what its ads share.
// Callbacks come on the main thread after the call that asked for them; every ad has a price (ECPM level, cents).
// The bidding win and loss notices that the ads are sent are kept in NOTICES, in the order sent.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class BaiduStub {
    public static final List<String> NOTICES = new ArrayList<>();
    static final int ERROR_NO_AD_PLACE_ID = 1040001;
    static final String ECPM_LEVEL = "1000";

    private BaiduStub() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static boolean invalid(String adPlaceId) {
        return adPlaceId == null || adPlaceId.isEmpty();
    }

    /** Runs onShow once the view is attached to a window (at once if it is). */
    static void onAttached(View view, Runnable onShow) {
        if (view.isAttachedToWindow()) {
            onShow.run();
            return;
        }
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
    }
}
