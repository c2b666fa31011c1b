// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): an ad rendered by the SDK
// into a view. render() reports the view rendered at the slot's size; the view reports shown when it is attached
// to a window and clicked when clicked.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd extends StubAd {
    private final FrameLayout expressView;
    private final boolean interaction;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot, boolean interaction) {
        super(slot);
        this.interaction = interaction;
        expressView = new FrameLayout(context);
        expressView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, getInteractionType());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The callback is kept but never called, since the view has no dislike button, whereas the SDK
     * calls it when the user dislikes the ad.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /**
     * Rendering here always succeeds at the slot's accepted size and never reaches onRenderFail,
     * where the SDK can report a failed render.
     */
    public void render() {
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(expressView, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
            }
        });
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void showInteractionExpressAd(Activity activity) {
        if (listener == null) {
            return;
        }
        listener.onAdShow(expressView, getInteractionType());
        if (interaction && listener instanceof AdInteractionListener) {
            TTAdSdk.post(() -> ((AdInteractionListener) listener).onAdDismiss());
        }
    }

    public void destroy() {
        if (expressView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) expressView.getParent()).removeView(expressView);
        }
        listener = null;
        dislikeCallback = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
