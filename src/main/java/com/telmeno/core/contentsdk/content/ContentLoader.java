/*
 * Fetches the content config for one slot and routes the request to a platform-specific module. A
 * caller sets the slot, activity and exactly one pending request (feed, video or info) through
 * chained setters, then calls requestConfig. That call hands this object to the network controller
 * as both success and error listener. On success, loadContent chooses a module from ModuleRegistry
 * by the pending request's runtime type and the config's platform string. Network failures and
 * unmatched platforms both end in onErrorResponse, which reports to the listener carried inside
 * the pending request. slotId is read when the request starts; activity and pendingAd are read
 * when the response arrives.
 */
package com.telmeno.core.contentsdk.content;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.telmeno.core.contentsdk.base.ContentListener;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.info.ContentInfo;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.model.ContentConfigPlatform;
import com.telmeno.core.contentsdk.base.module.ActivityModule;
import com.telmeno.core.contentsdk.base.module.IContentInfoModule;
import com.telmeno.core.contentsdk.base.module.IContentSceneModule;
import com.telmeno.core.contentsdk.base.module.IRewardSceneModule;
import com.telmeno.core.contentsdk.base.module.ISplashSceneModule;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.base.network.ContentNetworkController;
import com.syvetor.vipgift.StringDecoder;

import unnamed.ConnectionOptions;
import unnamed.Settings2;

/**
 * Requests the content config of a slot and hands it to the module of its platform.
 */
class ContentLoader implements Response.Listener, Response.ErrorListener {
    /**
     * Info requests use this application context instead of the activity, so they work even if
     * setActivity was never called.
     */
    private final Context appContext;
    private final ContentNetworkController networkController;

    /**
     * Passed unchanged to the feed and video modules; it stays null if setActivity was not called
     * before the response.
     */
    private Activity activity;
    private String slotId;
    // One of Settings2, ConnectionOptions or ContentInfo.
    private Object pendingAd;

    ContentLoader(Context context) {
        this.networkController = new ContentNetworkController(context);
        this.appContext = context.getApplicationContext();
    }

    /**
     * Uses whatever slotId holds at this moment, so setSlotId must come first. The outcome arrives
     * through this object's onResponse or onErrorResponse.
     */
    void requestConfig() {
        long startTime = System.currentTimeMillis();
        this.networkController.getContentConfig(slotId)
                .setSuccessListener(this)
                .setErrorListener(this)
                .fetchData();
        long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880690l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
    }

    @Override
    public void onResponse(Object response) {
        long startTime = System.currentTimeMillis();
        // The cast assumes the controller delivers a ContentConfig; any other object throws
        // ClassCastException here.
        loadContent((ContentConfig) response);
        long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880690l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        long startTime = System.currentTimeMillis();
        // A null error gets a fixed decoded message. Otherwise the error's own message is used,
        // which may itself be null.
        String message = (error == null) ? (StringDecoder.decode(new byte[]{}, new byte[] {})) : error.getMessage();
        ContentListener listener = null;
        // The listener comes from the pending request: getExtra for a feed, getHandler for a
        // video, getLoader for info. If pendingAd is null or the getter returns null, the error is
        // silently dropped.
        if (pendingAd instanceof Settings2) {
            listener = ((Settings2) pendingAd).getExtra();
        } else if (pendingAd instanceof ConnectionOptions) {
            listener = ((ConnectionOptions) pendingAd).getHandler();
        } else if (pendingAd instanceof ContentInfo) {
            listener = ((ContentInfo) pendingAd).getLoader();
        }
        if (listener != null) {
            listener.onLoadedError(message);
        }
        long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880690l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
    }

    /**
     * Dispatches on two levels: the runtime type of pendingAd, then the platform string. For
     * example, a ConnectionOptions request with the KS_SHOP platform calls
     * ActivityModule.prepareContent(activity, infobean, config). Each comparison calls equals on
     * the enum's string, so a null platform falls to the error branch instead of throwing. If
     * pendingAd matches none of the three types, nothing happens and no listener is told.
     */
    public void loadContent(ContentConfig config) {
        long startTime = System.currentTimeMillis();
        // A null config throws a NullPointerException here.
        String platform = config.platform;
        // Feed requests accept only XIAOMAN, shown by ISplashSceneModule, and CSJ_NOVEL, shown by
        // IRewardSceneModule.
        if (pendingAd instanceof Settings2) {
            Settings2 feed = (Settings2) pendingAd;
            if (ContentConfigPlatform.XIAOMAN.getPlatform().equals(platform)) {
                ContentSdkLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[] {}) + platform);
                ModuleRegistry.getModule(ISplashSceneModule.class).show(activity, feed, config);
            } else if (ContentConfigPlatform.CSJ_NOVEL.getPlatform().equals(platform)) {
                ContentSdkLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[] {}) + platform);
                ModuleRegistry.getModule(IRewardSceneModule.class).show(activity, feed, config);
            } else {
                // An unsupported platform is logged, then wrapped in a VolleyError. The caller's
                // listener therefore hears of it through the same path as a network failure.
                String errMsg = StringDecoder.decode(new byte[]{}, new byte[] {}) + platform + (StringDecoder.decode(new byte[]{}, new byte[] {}));
                ContentSdkLogger.logError(errMsg);
                onErrorResponse(new VolleyError(errMsg));
            }
        } else if (pendingAd instanceof ConnectionOptions) {
            // Video requests accept CSJ_VIDEO via IContentSceneModule.show. KS_VIDEO and KS_SHOP
            // both go to ActivityModule.prepareContent with identical arguments.
            ConnectionOptions infobean = (ConnectionOptions) pendingAd;
            if (ContentConfigPlatform.CSJ_VIDEO.getPlatform().equals(platform)) {
                ContentSdkLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[] {}) + platform);
                ModuleRegistry.getModule(IContentSceneModule.class).show(activity, infobean, config);
            } else if (ContentConfigPlatform.KS_VIDEO.getPlatform().equals(platform)) {
                ContentSdkLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[] {}) + platform);
                ModuleRegistry.getModule(ActivityModule.class).prepareContent(activity, infobean, config);
            } else if (ContentConfigPlatform.KS_SHOP.getPlatform().equals(platform)) {
                ContentSdkLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[] {}) + platform);
                ModuleRegistry.getModule(ActivityModule.class).prepareContent(activity, infobean, config);
            } else {
                String errMsg = StringDecoder.decode(new byte[]{}, new byte[] {}) + platform + (StringDecoder.decode(new byte[]{}, new byte[] {}));
                ContentSdkLogger.logError(errMsg);
                onErrorResponse(new VolleyError(errMsg));
            }
        } else if (pendingAd instanceof ContentInfo) {
            // Info requests get appContext rather than activity. BAIDU goes to
            // IContentInfoModule.createInfo and CSJ_INFO goes to IContentSceneModule.load.
            ContentInfo info = (ContentInfo) pendingAd;
            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {
                ContentSdkLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[] {}) + platform);
                ModuleRegistry.getModule(IContentInfoModule.class).createInfo(appContext, info, config);
            } else if (ContentConfigPlatform.CSJ_INFO.getPlatform().equals(platform)) {
                ContentSdkLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[] {}) + platform);
                ModuleRegistry.getModule(IContentSceneModule.class).load(appContext, info, config);
            } else {
                String errMsg = StringDecoder.decode(new byte[]{}, new byte[] {}) + platform + (StringDecoder.decode(new byte[]{}, new byte[] {}));
                ContentSdkLogger.logError(errMsg);
                onErrorResponse(new VolleyError(errMsg));
            }
        }
        long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880690l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
    }

    /**
     * Each setter returns this so configuration can be chained before requestConfig.
     */
    ContentLoader setSlotId(String slotId) {
        long startTime = System.currentTimeMillis();
        this.slotId = slotId;
        long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880690l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
        return this;
    }

    ContentLoader setActivity(Activity activity) {
        long startTime = System.currentTimeMillis();
        this.activity = activity;
        long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880690l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
        return this;
    }

    /**
     * setFeed, setVideo and setInfo all write the single pendingAd field, so only the last one
     * called decides which branch loadContent and onErrorResponse take.
     */
    ContentLoader setFeed(Settings2 feed) {
        long startTime = System.currentTimeMillis();
        this.pendingAd = feed;
        long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880690l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
        return this;
    }

    ContentLoader setVideo(ConnectionOptions video) {
        long startTime = System.currentTimeMillis();
        this.pendingAd = video;
        long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880690l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
        return this;
    }

    ContentLoader setInfo(ContentInfo info) {
        long startTime = System.currentTimeMillis();
        this.pendingAd = info;
        long endTime = System.currentTimeMillis();long elapsed = endTime - startTime;if (elapsed > 1698407880690l) {System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[] {}));}
        return this;
    }
}
