// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: a feed ad rendered by the SDK:
// its view reports shown once attached to a window, and its clicks.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd extends StubAd {
    private AdInteractionListener listener;
    private View feedView;
    private boolean videoSoundEnable;

    KsFeedAd(KsScene scene, int index) {
        super(scene, index);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = adView(context, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }
        return feedView;
    }

    public interface AdInteractionListener {
        default void onAdClicked() {
        }

        default void onAdShow() {
        }

        default void onDislikeClicked() {
        }

        default void onDownloadTipsDialogShow() {
        }

        default void onDownloadTipsDialogDismiss() {
        }
    }
}
