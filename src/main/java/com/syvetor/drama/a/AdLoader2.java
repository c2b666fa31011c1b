/*
 * Wraps one ad request handle made by the component manager's ad provider, adding a load timeout,
 * debug shortcuts, a show counter and a tip shown on display. Constructors given a callback
 * install a ForwardingAdListener on the handle; it forwards events to the callback while sharing
 * the loader's handler, suppressCallback flag and pendingTip. loadAd starts a load and arms a
 * five-second timeout; whichever of the timeout or the handle's loaded or failed event comes first
 * is delivered, and suppressCallback drops the late one. showWithTip stores a tip that the
 * listener shows once on the next onAdShowed.
 */
package com.syvetor.drama.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.flags.bean.ErrorInfo;
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo;
import com.syvetor.basis.componentprovider.flags.bean.ReportInfo;
import com.syvetor.basis.componentprovider.storage.RequestCallback;
import com.syvetor.basis.componentprovider.storage.RequestHandle;
import com.syvetor.basis.utils.PreferenceUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.widget.AdTipView;
import com.syvetor.drama.debug.DramaDebug;
import com.syvetor.vipgift.StringDecoder;

import unnamed.ThreadUtils2;
import unnamed.UserCacheStore;

public class AdLoader2 {
    private final RequestHandle adInstance;
    private ForwardingAdListener listenerWrapper;
    /**
     * Bound to the looper of the constructing thread, so the loader must be built on a thread that
     * has one; it only carries timeout posts, which is why clearing all its messages cancels the
     * timeout.
     */
    private Handler handler = new Handler( );
    /**
     * Tip text waiting for the next onAdShowed; cleared once that event handles it.
     */
    private String pendingTip;
    /**
     * Set after a timeout has reported failure so the handle's late loaded or failed event is
     * swallowed exactly once.
     */
    private boolean suppressCallback = false;

    /**
     * Reports a successful load through the forwarding listener; used by the debug preference path
     * in loadAd.
     */
    private void notifyClosed() {
        if (listenerWrapper != null) {
            listenerWrapper.onAdLoaded();
        }
    }

    private void notifyTimeout() {
        if (listenerWrapper != null) {
            listenerWrapper.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Set only after the failure is sent, so the forwarding listener does not swallow the
        // timeout's own report.
        suppressCallback = true;
    }

    /**
     * Reports a failure without touching suppressCallback; used by the debug switch path in
     * loadAd.
     */
    private void notifyNoFill() {
        if (listenerWrapper != null) {
            listenerWrapper.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates a fresh handle from the given parameters and preloads it, after delayedPreLoadTime
     * through ThreadUtils2 when positive, otherwise at once; the handle is not kept.
     */
    public static void preloadAd(final RequestInfo aParam, int delayedPreLoadTime) {
        if (delayedPreLoadTime > 0) {
            ThreadUtils2.postDelayed(() -> ComponentManager.Companion.getInstance().getAdProvider().createAd(aParam).preload(), delayedPreLoadTime);
        } else {
            ComponentManager.Companion.getInstance().getAdProvider().createAd(aParam).preload();
        }
    }

    /**
     * Sends onAdShowed then onAdClosed, so the show counter in onAdShowed runs as for a real show
     * before the close.
     */
    private void showPending() {
        if (listenerWrapper != null) {
            listenerWrapper.onAdShowed();
            listenerWrapper.onAdClosed();
        }
    }

    public boolean isReady() {
        return adInstance.isReady();
    }

    public void show() {
        adInstance.show();
    }

    /**
     * Preloads the handle again when the global config has preloading enabled; otherwise does
     * nothing.
     */
    public void destroyIfValid() {
        if (com.syvetor.basis.utils.GlobalConfig.getInstance().isPreloadEnabled()) {
            adInstance.preload();
        }
    }

    /** @noinspection ConstantConditions*/
    public void showWithTip(Activity activity, String tip) {
        // Cancels any timeout left from an earlier loadAd before showing.
        handler.removeCallbacksAndMessages(null);
        // In debug builds a matching stored preference skips the real show and reports show and
        // close via showPending; the tip is not stored on this path.
        if (AppDebugUtils.isDebug() &&
                PreferenceUtils.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ThreadUtils2.postDelayed(this::showPending, 1);
            return;
        }
        // Stored before the show call so the listener's onAdShowed finds it.
        pendingTip = tip;
        adInstance.show(activity);
    }

    public void pause() {
        adInstance.pause();
    }

    public void show(Activity activity) {
        showWithTip(activity, null);
    }

    /**
     * Replaces the forwarding listener and registers it on the handle's request parameters, unlike
     * the constructors, which set it on the handle itself.
     */
    public void setAdListener(RequestCallback adListenerAdapter) {
        listenerWrapper = new ForwardingAdListener(adInstance, adListenerAdapter);
        adInstance.getAdParam().setListener(listenerWrapper);
    }

    public void load() {
        adInstance.load();
    }

    /** @noinspection ConstantConditions*/
    public void loadAd() {
        // Cancels any timeout from an earlier load so it cannot fire during this one.
        handler.removeCallbacksAndMessages(null);
        // In debug builds a matching stored preference skips the handle and reports a load after
        // 2000, with no timeout armed.
        if (AppDebugUtils.isDebug() &&
                PreferenceUtils.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ThreadUtils2.postDelayed(this::notifyClosed, 2000);
            return;
        }

        // In debug builds with the drama debug switch on, a failure is reported after 2000 instead
        // of loading.
        if (AppDebugUtils.isDebug() && DramaDebug.isDebugSwitchOn()) {
            ThreadUtils2.postDelayed(this::notifyNoFill, 2000);
            return;
        }

        adInstance.loadAd();
        // Clears suppression left by an earlier timeout whose late event never came, so this
        // load's result is delivered.
        suppressCallback = false;
        // Reports a failure if the ad has not answered in time
        handler.postDelayed(this::notifyTimeout, 5000);
    }

    public RequestInfo getAdParam() {
        return adInstance.getAdParam();
    }

    public ReportInfo getAdInfo() {
        return adInstance.getAdInfo();
    }

    public void release() {
        adInstance.release();
    }

    /**
     * Builds request parameters from the context and position id, has the ad provider create the
     * handle, and sets the forwarding listener on it.
     */
    public AdLoader2(Context context, String posId, RequestCallback adListenerAdapter) {
        RequestInfo adParam = new RequestInfo();
        adParam.setContext(context);
        adParam.setPositionId(posId);
        this.adInstance = ComponentManager.Companion.getInstance().getAdProvider().createAd(adParam);
        listenerWrapper = new ForwardingAdListener(adInstance, adListenerAdapter);
        this.adInstance.setListener(listenerWrapper);
    }

    // Banner广告
    public AdLoader2(Context context, String posId, ViewGroup container, RequestCallback adListenerAdapter) {
        // Same as the plain constructor, plus the banner container in the request parameters.
        RequestInfo adParam = new RequestInfo();
        adParam.setContext(context);
        adParam.setPositionId(posId);
        adParam.setBannerContainer(container);
        this.adInstance = ComponentManager.Companion.getInstance().getAdProvider().createAd(adParam);
        listenerWrapper = new ForwardingAdListener(adInstance, adListenerAdapter);
        this.adInstance.setListener(listenerWrapper);
    }

    /**
     * No listener is installed, so listenerWrapper stays null and the notify helpers send nothing
     * until setAdListener is called.
     */
    public AdLoader2(RequestInfo adParam) {
        this.adInstance = ComponentManager.Companion.getInstance().getAdProvider().createAd(adParam);
    }

    public AdLoader2(RequestInfo adParam, RequestCallback adListenerAdapter) {
        this.adInstance = ComponentManager.Companion.getInstance().getAdProvider().createAd(adParam);
        listenerWrapper = new ForwardingAdListener(adInstance, adListenerAdapter);
        this.adInstance.setListener(listenerWrapper);
    }

    /**
     * For every event calls the base implementation and then the caller's callback; loaded and
     * failed also cancel the timeout and honour suppressCallback, and onAdShowed adds counting and
     * the tip.
     */
    private class ForwardingAdListener extends RequestCallback {
        private final RequestHandle component;
        private final RequestCallback delegate;

        public ForwardingAdListener(RequestHandle adHandle, RequestCallback aListenerAdapter) {
            this.component = adHandle;
            this.delegate = aListenerAdapter;
        }

        @Override
        public void onVideoFinished() {
            super.onVideoFinished();
            delegate.onVideoFinished();
        }

        @Override
        public void onRewardFinished() {
            super.onRewardFinished();
            delegate.onRewardFinished();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Example: load at 0, timeout at 5000 reports failure and sets the flag, the real load
            // at 6000 arrives here and is dropped while the flag is reset.
            handler.removeCallbacksAndMessages(null);
            if (AdLoader2.this.suppressCallback) {
                AdLoader2.this.suppressCallback = false;
                return;
            }
            delegate.onAdLoaded();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            delegate.onAdClosed();
        }

        @Override
        public void onSkippedVideo() {
            super.onSkippedVideo();
            delegate.onSkippedVideo();
        }

        @Override
        public void onAdFailed(String data) {
            super.onAdFailed(data);
            // Same timeout handling as onAdLoaded: a failure arriving after the timeout has
            // already reported one is dropped once.
            handler.removeCallbacksAndMessages(null);
            if (AdLoader2.this.suppressCallback) {
                AdLoader2.this.suppressCallback = false;
                return;
            }
            delegate.onAdFailed(data);
        }

        @Override
        public void onStimulateSuccess() {
            super.onStimulateSuccess();
            delegate.onStimulateSuccess();
        }

        @Override
        public void onAdExposed() {
            super.onAdExposed();
            delegate.onAdExposed();
        }

        @Override
        public void onAdRendered() {
            super.onAdRendered();
            delegate.onAdRendered();
        }

        @Override
        public void onAdShowed() {
            super.onAdShowed();
            // Counts each show per position id in UserCacheStore, skipped when the parameters or
            // position id are null.
            if (component.getAdParam() != null && component.getAdParam().getPositionId() != null) {
                UserCacheStore.instance.incrementCount(component.getAdParam().getPositionId());
            }

            // Shows the tip on the current top activity, then clears it even if no activity was
            // found, so it never reappears on a later show.
            if (!TextUtils.isEmpty(pendingTip)) {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null) {
                    AdTipView tipView = new AdTipView(activity);
                    tipView.bindTip(getAdParam().getPositionId(), pendingTip, null);
                    tipView.showTip(getAdParam().getPositionId());
                }
                pendingTip = null;
            }
            // The caller hears about the show only after counting and the tip are done.
            delegate.onAdShowed();
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            delegate.onAdClicked();
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            super.onAdShowFailed(errorInfo);
            delegate.onAdShowFailed(errorInfo);
        }
    }
}
