// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): a splash ad. Shown in a
// container it adds its view and reports shown, then (its click-eye window ready, if asked for) closed at the end of its
// countdown (close type 2).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CSJSplashAd extends StubAd {
    public static final int CLOSE_TYPE_CLICK_SKIP = 1;
    public static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;

    private final View splashView;
    private SplashAdListener listener;
    private SplashClickEyeListener clickEyeListener;

    CSJSplashAd(Context context, AdSlot slot) {
        super(slot);
        splashView = new FrameLayout(context);
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        this.clickEyeListener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        if (splashView.getParent() == null) {
            container.addView(splashView);
        }
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
        // The close comes on the next posted task rather than after a visible countdown, and close
        // type 1 is never sent. The real splash ad closes only after its countdown runs out or the
        // user taps skip.
        TTAdSdk.post(() -> {
            if (clickEyeListener != null) {
                clickEyeListener.onSplashClickEyeReadyToShow(this);
            }
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_TYPE_COUNT_DOWN_OVER);
            }
        });
    }

    public void showSplashClickEyeView(ViewGroup container) {
        if (splashView.getParent() == null) {
            container.addView(splashView);
        }
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
