/*
 * Process-wide static configuration for the ad core, filled by init with the host Application, a
 * Params object and an AdCallbackHandler. After storing those, init starts the dependent pieces in
 * a fixed order: lifecycle tracker, ad cache, source configs, source manager, context holder, init
 * report and image loader. Every getter reads the statics, so before init most of them return null
 * or false. Several methods are aliases of one another, for example getContext,
 * getApplicationContext and getApplication. The login helpers connect the app's third-party login
 * manager to the SDK's WeChat and Alipay callback types.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.base.ContextHolder;

import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;
import com.telmeno.core.base.beans.ali.AliLoginResult;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.statistics.StatisticsReporter;

import unnamed.AdSourceConfigCache;
import unnamed.AuthToken;
import unnamed.PurchaseCallback;
import unnamed.ThirdPartyLoginManager;
import unnamed.ImageLoaderHelper;

/**
 * 广告 SDK 的全局配置：宿主 Application、参数与平台配置。init 后登记 ActivityLifecycleTracker，建立 AdSourceManager 并读入广告缓存，给统计上报装上过滤。
 */
public class AdCoreConfig {
    private static AdCoreConfig instance;
    private static Application application;
    private static Params params;
    private static AdCallbackHandler callbackHandler;
    private static String launchInfo;

    /** 宿主给出的参数 */
    public static class Params {
        public boolean debug;
        public boolean debugMode;
        public boolean logEnabled;
        /**
         * Starts true, so a Params object that never touches this field enables ads; isAdDisabled
         * returns its negation.
         */
        public boolean adEnabled = true;
        public String productId;
        public String appId;
        public String channel;
        /**
         * Params.getChannel returns channel and ignores this field;
         * AdCoreConfig.getChannelOverride is what reads it.
         */
        public String channelOverride;
        public String baiduAppSid;
        public String shuzilmAppId;
        public Class<? extends Activity> launchActivityClass;
        public Class<?> taskQueueClass;

        public Class<? extends Activity> getLaunchActivityClass() {
            return launchActivityClass;
        }

        public Class<?> getTaskQueueClass() {
            return taskQueueClass;
        }

        public boolean isLogEnabled() {
            return logEnabled;
        }

        public String getChannel() {
            return channel;
        }

        public String getAppId() {
            return appId;
        }

        public boolean isAdDisabled() {
            return !adEnabled;
        }
    }

    /** 运行中得到的设备标识 */
    public static class RuntimeParams {
        /**
         * Written only through AdCoreConfig.setCdid, which the outer class can do even though the
         * field is private; volatile so that a cdid set on one thread is visible on others.
         */
        private volatile String cdid;

        public String getCdid() {
            return cdid;
        }
    }

    /** 设备参数（OAID） */
    public static class DeviceParams {
        /**
         * Volatile like cdid, so every thread sees the latest setOaid.
         */
        private volatile String oaid;

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }
    }

    private static final RuntimeParams runtimeParams = new RuntimeParams();
    private static final DeviceParams deviceParams = new DeviceParams();

    /**
     * Synchronized on the class, so concurrent inits run one after another; a second call replaces
     * every static and registers another tracker, and the first tracker stays registered with the
     * Application.
     */
    public static synchronized void init(Application app, Params p, AdCallbackHandler handler) {
        // The statics are set before anything below runs, so isInitialized and the getters already
        // return the new values while the later steps run.
        application = app;
        params = p;
        callbackHandler = handler;
        instance = new AdCoreConfig();
        // The tracker is given the instance created on the previous line.
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(instance));
        AdCache.load(app);
        AdSourceConfigCache.reload(app);
        AdSourceManager.getOrCreate(handler).loadConfigs();
        ContextHolder.init(app);
        StatisticsReporter.getInstance(app).reportInitInfo();
        ImageLoaderHelper.initImageLoader(app);
    }

    public static AdCoreConfig getInstance() {
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /** the ad core was started (init) in this application: the content SDK starts only then */
    public static boolean isReady(Application app) {
        // Identity check that is true only for the exact Application object passed to init; for
        // example, after init(appA, ...) the call isReady(appA) returns true and isReady(null)
        // returns false.
        return isInitialized() && app != null && app == application;
    }

    /** the ad core has its host's settings */
    public static boolean isPrimaryReady() {
        // Example: init(app, null, handler) makes isInitialized true but this method false.
        return isInitialized() && params != null;
    }

    /** the ad core has its callback handler */
    public static boolean isSecondaryReady() {
        // Example: init(app, params, null) makes isInitialized true but this method false.
        return isInitialized() && callbackHandler != null;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static Params getParams() {
        return params;
    }

    public static AdCallbackHandler getCallbackHandler() {
        return callbackHandler;
    }

    public static boolean isDebug() {
        // Returns false before init instead of throwing on the null params.
        return params != null && params.debug;
    }

    public static boolean isDebugMode() {
        return params != null && params.debugMode;
    }

    public static boolean isEnabled() {
        // Before init this returns false, even though a default Params has adEnabled true.
        return params != null && params.adEnabled;
    }

    public static boolean isAdEnabled() {
        return isEnabled();
    }

    public static String getProductId() {
        return params != null ? params.productId : null;
    }

    public static String getAppId() {
        return params != null ? params.appId : null;
    }

    public static String getChannelId() {
        return params != null ? params.channel : null;
    }

    /** 宿主的设置（即 init 给出的参数） */
    public static Params getSettings() {
        // Before init, each call builds a fresh default Params, so writes to the returned object
        // are lost and the next call sees the defaults again. After init, the Params given to init
        // is returned, and changes to it are visible to every getter.
        return params != null ? params : new Params();
    }

    public static RuntimeParams getRuntimeParams() {
        return runtimeParams;
    }

    public static void setCdid(String cdid) {
        runtimeParams.cdid = cdid;
    }

    public static DeviceParams getDeviceParams() {
        return deviceParams;
    }

    /**
     * Returns the same object as getDeviceParams.
     */
    public static DeviceParams getOaidHelper() {
        return deviceParams;
    }

    /**
     * Alias of getChannelId; like getChannel, it never looks at channelOverride.
     */
    public static String getDefaultChannel() {
        return getChannelId();
    }

    /** 运行中替换的渠道，没有时为 null */
    public static String getChannelOverride() {
        return params != null ? params.channelOverride : null;
    }

    public static String getShuzilmAppId() {
        return params != null ? params.shuzilmAppId : null;
    }

    public static String getChannel() {
        return getChannelId();
    }

    public static String getBaiduAppSid() {
        return params != null ? params.baiduAppSid : null;
    }

    public static String getAppSid() {
        return getBaiduAppSid();
    }

    public static Class<? extends Activity> getTargetActivity() {
        return params != null ? params.launchActivityClass : null;
    }

    public static void setLaunchInfo(String info) {
        launchInfo = info;
    }

    public static String getLaunchInfo() {
        return launchInfo;
    }

    /** WeChat sign-in for the SDK through the app's login; the callback hears 0 when signed in, else -1 */
    public static void registerWxCallback(Context context, IWxCallback callback) {
        ThirdPartyLoginManager.getInstance().loginWechatSdk(context, new PurchaseCallback() {
            @Override
            public void onSuccess(AuthToken token) {
                answerWx(callback, 0);
            }

            @Override
            public void onCancel() {
                answerWx(callback, -1);
            }

            @Override
            public void onError(String errMsg) {
                answerWx(callback, -1);
            }
        });
    }

    /**
     * Builds a new result that holds only the code and passes it to the caller's callback.
     */
    private static void answerWx(IWxCallback callback, int code) {
        WxLoginResult result = new WxLoginResult();
        result.setResultCode(code);
        callback.onWxLoginAuthorizeResult(result);
    }

    /** Alipay sign-in for the SDK through the app's login */
    public static void loginWithAli(Activity activity, IAliCallback callback) {
        ThirdPartyLoginManager.getInstance().loginAlipay(activity, new AlipayCallback() {
            @Override
            public void onSuccess(AlipayAuthBean authBean) {
                // Nothing from authBean is copied into the result, so the SDK receives an empty
                // AliLoginResult.
                callback.onLoginSuccessful(new AliLoginResult());
            }

            @Override
            public void onCancel() {
                // A cancel is reported as a failure with an empty message.
                callback.onLoginFailure("");
            }

            @Override
            public void onError(String message) {
                callback.onLoginFailure(message);
            }
        });
    }
}
