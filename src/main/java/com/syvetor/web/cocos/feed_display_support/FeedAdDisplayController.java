/*
 * Manages feed ads keyed by an id string read from JSON parameters: loadAd creates or reuses a
 * RequestHandle per id, installs a callback that reports numeric status codes as JSON text through
 * RequestConfig.call, and, once loaded, attaches the ad's container into the FeedAdContainerView.
 * Three maps keyed by the same id hold shared state: the handle, whether it has finished loading,
 * and the last visibility flag passed to updateAdPosition. updateAdPosition only moves an ad after
 * its onAdLoaded has run, while pauseAd, resumeAd and displayAd act on any handle already created.
 * destroy sets a flag that later entry points and most callbacks check, then detaches the
 * container and empties the handle map.
 */
package com.syvetor.web.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.storage.RequestCallback;
import com.syvetor.basis.componentprovider.storage.RequestHandle;
import com.syvetor.basis.utils.DensityUtils;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.basis.widget.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for feed advertisement display and lifecycle management.
 */
public class FeedAdDisplayController {
    private static final String logTag = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Handles by ad id; entries are added only by loadAd, so calls for an id that was never loaded
     * find nothing and do nothing.
     */
    private HashMap<String, RequestHandle> adComponents = new HashMap<>();
    /**
     * True only after onAdLoaded for that id; loadAd resets it to false on every call, so a reload
     * keeps updateAdPosition from moving the ad until the new load succeeds.
     */
    private HashMap<String, Boolean> loadedStates = new HashMap<>();
    /**
     * Last needUpdate value per id from updateAdPosition, read by onAdClosed and displayAd; a
     * missing entry is treated as false.
     */
    private HashMap<String, Boolean> visibleFlags = new HashMap<>();

    private FeedAdContainerView containerView;
    private Activity activity;
    /**
     * Container position in the window, captured once in the constructor and added to every ad
     * position, so positions given relative to the container become window coordinates; it is not
     * refreshed if the container later moves.
     */
    private final int[] location;
    private boolean destroyed;

    /**
     * Creates a FeedAdDisplayController bound to the given container view and activity.
     */
    public FeedAdDisplayController(FeedAdContainerView containerView, Activity activity) {
        this.containerView = containerView;
        this.activity = activity;
        location = new int[]{0, 0};
        containerView.getLocationInWindow(location);
    }

    /**
     * Updates the ad view position inside the container.
     */
    public void updateAdPosition(JSONObject param) {
        if (param == null) return;

        // Positions arrive in dp and are converted to pixels before the container offset is added.
        int x = DensityUtils.dip2px((float) param.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        int y = DensityUtils.dip2px((float) param.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));

        String adId = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean needUpdate = param.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean pause = param.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Stored even when the id has no handle or has not loaded yet, so a flag sent early is
        // still used later by onAdClosed and displayAd.
        visibleFlags.put(adId, needUpdate);

        RequestHandle handle = adComponents.get(adId);
        // Boolean.TRUE.equals treats a missing loaded entry as false without unboxing a null.
        if (handle != null && Boolean.TRUE.equals(loadedStates.get(adId))) {
            // Checked after the flag is recorded, so after destroy the flag is still stored but no
            // view is moved.
            if (destroyed) return;
            com.syvetor.basis.componentprovider.flags.bean.RequestInfo request = handle.getRequestInfo();
            if (request != null) {
                ViewGroup adView = request.getContainer();
                if (adView != null) {
                    // Example: container at window (0, 120), y of 10dp at density 3 gives 30 + 120
                    // = 150 px for the ad's top.
                    containerView.updateAdViewPosition(adView, x + location[0], y + location[1], needUpdate, pause);
                }
            }
        }
    }

    /**
     * Pauses an advertisement view by id.
     */
    public boolean pauseAd(JSONObject param) {
        if (param == null) return false;

        String adId = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returns true only when the id is non-empty and already has a handle; false tells the
        // caller nothing was paused.
        if (!TextUtils.isEmpty(adId)) {
            RequestHandle handle = adComponents.get(adId);
            if (handle != null) {
                handle.pause();
                LogUtils.logi(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

    /**
     * Resumes an advertisement view by id.
     */
    public boolean resumeAd(JSONObject param) {
        if (param == null) return false;

        String adId = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same rules as pauseAd: true only when a handle exists for a non-empty id.
        if (!TextUtils.isEmpty(adId)) {
            RequestHandle handle = adComponents.get(adId);
            if (handle != null) {
                handle.resume();
                LogUtils.logi(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

    /**
     * Loads an advertisement and reports loading status through the callback.
     */
    public RequestHandle loadAd(JSONObject param, RequestConfig config) throws JSONException {
        // Returns null without loading when param or activity is null, so callers must accept a
        // null handle.
        if (param == null || activity == null) return null;

        String adId = param.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A width of zero or less means no fixed width: the frame is left unsized and its layout
        // width later becomes MATCH_PARENT.
        int width = DensityUtils.dip2px((float) param.optDouble(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})));

        // Prepare callback result
        JSONObject result = new JSONObject();
        // One result object is shared by every callback of this load; each event overwrites the
        // same status key, so each config.call sends the latest values as text.
        result.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), adId);

        // Reuse existing handle if created
        RequestHandle handle = adComponents.get(adId);
        // Reset before the callback is installed, so an ad that loaded earlier is treated as not
        // loaded until this load reports success.
        loadedStates.put(adId, false);

        // Only the first load for an id builds the frame and request; later loads reuse the stored
        // handle and only replace its callback.
        if (handle == null) {
            FrameLayout container = new FrameLayout(activity);
            if (width > 0) {
                // Setting left and right gives the new frame a width of that many pixels before it
                // has been laid out.
                container.setLeft(0);
                container.setRight(width);
            }
            com.syvetor.basis.componentprovider.flags.bean.RequestInfo request = new com.syvetor.basis.componentprovider.flags.bean.RequestInfo();
            request.setActivity(activity);
            request.setAdId(adId);
            request.setContainer(container);

            // Stored right away so pauseAd and resumeAd can reach the handle while it is still
            // loading.
            handle = ComponentManager.Companion.getInstance().getAdProvider().createFeedAd(request);
            adComponents.put(adId, handle);
            LogUtils.logi(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
        }

        // Replaces any callback from an earlier load of the same id, so events now go to this
        // call's config.
        handle.setCallback(new RequestCallback() {
            @Override
            public void onAdLoaded() {
                // A load finishing after destroy is ignored and the loaded state stays false.
                if (destroyed) return;

                loadedStates.put(adId, true);
                try {
                    // Status 1 is sent first; a second report with status 9 and the size follows
                    // once the view has a height.
                    result.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException ignored) {
                }

                LogUtils.logd(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (config != null) {
                    config.call(result.toString());
                }

                RequestHandle handle = adComponents.get(adId);
                if (handle != null) {
                    com.syvetor.basis.componentprovider.flags.bean.RequestInfo request = handle.getRequestInfo();
                    // containerView is null after destroy, so nothing is attached then.
                    if (containerView == null) return;
                    if (request != null) {
                        ViewGroup adView = request.getContainer();
                        if (adView == null) return;
                        // The frame is attached to the container and emptied before show(activity)
                        // is called on it.
                        containerView.attachAdView(width, adView);
                        adView.removeAllViews();
                        // The layout params are changed in place, so the view must already carry
                        // params after attachAdView.
                        ViewGroup.LayoutParams params = adView.getLayoutParams();
                        params.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
                        adView.setLayoutParams(params);

                        handle.show(activity);
                        // Posting defers the size check until after the current message, giving
                        // the view a chance to be laid out first.
                        adView.post(() -> {
                            try {
                                result.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                                // Width converted back to dp for the report; e.g. 900 px at
                                // density 3 reports 300.
                                result.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), DensityUtils.px2dip(width));

                                int height = adView.getHeight();
                                // A height of zero or less means layout has not happened yet, so
                                // reporting waits for a global layout pass.
                                if (height <= 0) {
                                    // If view height not ready, wait for layout and then report
                                    LogUtils.logd(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    // Reports the measured height once, then removes itself.
                                    ViewTreeObserver.OnGlobalLayoutListener globalListener = () -> {
                                        int h = adView.getHeight();
                                        try {
                                            result.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                                            result.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), DensityUtils.px2dip(h));
                                            LogUtils.logd(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + width + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + h);
                                            if (config != null) {
                                                config.call(result.toString());
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // remove listener after reporting
                                        Object tag = adView.getTag();
                                        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                            adView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                                            adView.setTag(null);
                                        }
                                    };
                                    // attach tag so it can be removed later
                                    Object existing = adView.getTag();
                                    // Drops a listener still pending from an earlier load of the
                                    // same view, so only the newest one reports.
                                    if (existing instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                        adView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) existing);
                                    }
                                    adView.setTag(globalListener);
                                    adView.getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
                                } else {
                                    // Height already known, so status 9 is reported at once; e.g.
                                    // 450 px at density 3 reports 150.
                                    result.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), DensityUtils.px2dip(height));
                                    LogUtils.logd(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + width + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                                    if (config != null) {
                                        config.call(result.toString());
                                    }
                                }
                            } catch (JSONException ignored) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    // Status 6 is sent, then the container view is refreshed using the last
                    // visibility flag for this id.
                    result.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                } catch (JSONException ignored) {
                }
                if (config != null) config.call(result.toString());
                LogUtils.logd(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

                RequestHandle handle = adComponents.get(adId);
                if (handle != null) {
                    ViewGroup adView = handle.getRequestInfo().getContainer();
                    Boolean needUpdate = visibleFlags.get(adId);
                    boolean update = needUpdate != null ? needUpdate : false;
                    containerView.refreshAdView(adView, update);
                }
            }

            @Override
            public void onAdClicked() {
                try {
                    // Status 4 marks a click; it is reported even after destroy, since this
                    // callback does not check the flag.
                    result.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (config != null) {
                    config.call(result.toString());
                }
                LogUtils.logd(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdShowed() {
                try {
                    // Status 3 marks the ad being shown.
                    result.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (config != null) {
                    config.call(result.toString());
                }
                LogUtils.logd(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdFailed(String s) {
                // Failures after destroy are not reported; otherwise status 2 is sent and the
                // reason string only reaches the log.
                if (destroyed) return;
                try {
                    result.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (config != null) {
                    config.call(result.toString());
                }
                LogUtils.logd(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }
        });
        // The callback is installed before load starts, so events raised during loading reach this
        // call's config.
        handle.load();
        return handle;
    }

    /**
     * Displays or reloads an advertisement view.
     */
    public void displayAd(JSONObject param) {
        // Refreshes the view with the last visibility flag and reloads; unlike loadAd it leaves
        // the loaded state and callback untouched.
        if (destroyed || adComponents == null) return;
        String adId = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        RequestHandle handle = adComponents.get(adId);
        if (handle != null) {
            ViewGroup adView = handle.getRequestInfo().getContainer();
            Boolean needUpdate = visibleFlags.get(adId);
            boolean update = needUpdate != null ? needUpdate : false;
            this.containerView.refreshAdView(adView, update);
            handle.reload();
        }
    }

    /**
     * Releases all advertisement resources.
     */
    public void destroy() {
        // Set first so callbacks that check it are ignored from now on; loadedStates and
        // visibleFlags are not cleared, only the handles.
        destroyed = true;
        if (containerView != null) {
            containerView.removeAllViews();
        }
        containerView = null;
        if (adComponents != null) adComponents.clear();
    }
}
