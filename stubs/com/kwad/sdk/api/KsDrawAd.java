// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: a draw (full-screen vertical)
// video ad: its view reports shown and video start once attached to a window, and its clicks.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd extends StubAd {
    private AdInteractionListener listener;
    private View drawView;

    KsDrawAd(KsScene scene, int index) {
        super(scene, index);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = adView(context, () -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }
        return drawView;
    }

    public interface AdInteractionListener {
        default void onAdClicked() {
        }

        default void onAdShow() {
        }

        default void onVideoPlayStart() {
        }

        default void onVideoPlayPause() {
        }

        default void onVideoPlayResume() {
        }

        default void onVideoPlayEnd() {
        }

        default void onVideoPlayError() {
        }
    }
}
