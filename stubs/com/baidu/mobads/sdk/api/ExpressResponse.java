// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: a feed ad rendered by the SDK:
// render() reports its view rendered; the view reports exposed once attached to a window, and its clicks.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

public class ExpressResponse {
    private final View adView;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context) {
        adView = new FrameLayout(context);
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        BaiduStub.onAttached(adView, () -> {
            if (listener != null) {
                listener.onAdExposed();
            }
        });
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public void render() {
        BaiduStub.post(() -> {
            if (listener != null) {
                // Success is reported at once with the view's current width and height, which stay
                // zero until it is laid out; the Baidu SDK renders the ad content first and can
                // report onAdRenderFail instead.
                listener.onAdRenderSuccess(adView, adView.getWidth(), adView.getHeight());
            }
        });
    }

    public View getExpressAdView() {
        return adView;
    }

    /**
     * Always true in this stub, whereas the Baidu SDK reports here whether the fetched ad is still
     * valid to show.
     */
    public boolean isAdAvailable() {
        return true;
    }

    public int getStyleType() {
        return 0;
    }

    public String getECPMLevel() {
        return BaiduStub.ECPM_LEVEL;
    }

    public void biddingSuccess(String ecpm) {
        BaiduStub.NOTICES.add("win " + ecpm);
    }

    public void biddingFail(String reason, HashMap<String, Object> lossInfo) {
        BaiduStub.NOTICES.add("loss " + reason + " " + lossInfo);
    }

    public interface ExpressInteractionListener {
        default void onAdClick() {
        }

        default void onAdExposed() {
        }

        default void onAdRenderFail(View view, String reason, int code) {
        }

        default void onAdRenderSuccess(View view, float width, float height) {
        }

        default void onAdUnionClick() {
        }
    }
}
