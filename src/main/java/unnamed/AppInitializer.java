/*
 * Starts the app's SDKs and component providers in two phases, with privacy consent deciding when
 * the second phase runs. preInit sets up storage, the Umeng pre-configuration, the ad SDK config
 * and activity lifecycle tracking. setRouteAndInit stores the RouteInfo, pre-initialises the ad
 * provider through registerRoute and registers analytics super properties. It runs initAnalytics
 * right away only if consent is already stored; otherwise startSdk runs it once the user agrees.
 * Both paths share the static initialized flag and the routeInfo field, which trackLaunch reads,
 * so setRouteAndInit must run before startSdk.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.flags.bean.FeatureFlags;
import com.syvetor.basis.componentprovider.flags.bean.RouteInfo;
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.AppInfoUtils;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.DensityUtils;
import com.syvetor.basis.utils.MmkvManager;
import com.syvetor.basis.utils.SensorsUtils;
import com.syvetor.basis.utils.SharedPrefs;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInitializer {

    /**
     * Taken from the holder class while AppInitializer itself is being initialised, so AppContext
     * must already hold the Application by then, or application ends up null.
     */
    private static final AppInitializer INSTANCE = SingletonHolder.instance;
    /**
     * Static and shared by setRouteAndInit and startSdk; once it is true, startSdk returns without
     * doing anything.
     */
    private static boolean initialized = false;
    private final Application application;
    private RouteInfo routeInfo;

    private AppInitializer() {
        application = AppContext.getContext();
    }

    private static class SingletonHolder {
        private static final AppInitializer instance = new AppInitializer();
    }

    public static AppInitializer getInstance() {
        return INSTANCE;

    }

    /**
     * routeInfo is stored first because registerRoute, and later trackLaunch, read and modify it.
     */
    public void setRouteAndInit(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
        ComponentManager.Companion.getInstance().statProvider().openApp();
        DensityUtils.init(application);
        SensorsUtils.init(application);
        // The user refresh is handed to the main thread from inside the background task, and the
        // prefs are cleared off the main thread.
        MainThreadRunner.runInBackground(() -> {
            MainThreadRunner.runOnMain(() -> {
                ComponentManager.Companion.getInstance().userProvider().refreshUserInfo();
            });

            SharedPrefs.clearAllPrefs();
        });
        registerRoute();
        // Super properties are attached by the Sensors SDK to every later event; a JSONException
        // is swallowed so startup carries on without them.
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().adProvider().getSDKVersionCode());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().adProvider().getSDKVersionName());
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {

        }

        // Consent was given in an earlier session, so analytics start now; otherwise they wait for
        // startSdk. Plugins load in either case.
        if (ConfigManager.getInstance().isPrivacyAgreed()) {
            initialized = true;
            initAnalytics();
        }
        initPlugins();
    }

    private void trackLaunch() {
        // Falls back to ChannelHelper when the user provider has no channel, for example before
        // login.
        String channel = ComponentManager.Companion.getInstance().userProvider().getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelHelper.getChannel(AppContext.getContext());
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // registerRoute enabled and pre-initialised the ad provider; here it is switched off, then
        // fully initialised with the same routeInfo.
        ComponentManager.Companion.getInstance().adProvider().setEnabled(application, false);
        routeInfo.mainActivityClass = MainActivity.class;
        ComponentManager.Companion.getInstance().adProvider().init(application, routeInfo);
        // the content SDKs start on the started ad core (IThirdGGSdkService checks the server's switch)
        ComponentManager.Companion.getInstance().service(IThirdGGSdkService.class).initPangleContent(application);
        ComponentManager.Companion.getInstance().toolProvider().init(AppContext.getContext());
        refreshMainData();
    }

    private void registerRoute() {

        // Runs before any consent check, so only the ad pre-initialisation and the main provider
        // setup happen for a user who has not agreed.
        ComponentManager.Companion.getInstance().adProvider().setEnabled(application, true);
        FeatureFlags flags = new FeatureFlags();
        flags.enableUserTagAdLoadEcpmAndNetLogs();
        routeInfo.logFlags = flags;
        routeInfo.mainActivityClass = MainActivity.class;
        ComponentManager.Companion.getInstance().adProvider().preInit(application, routeInfo);
        // Debug builds register this device's OAID as an ad test device.
        if (AppDebugUtils.isDebug()) {
            ComponentManager.Companion.getInstance().adProvider().setTestDeviceId(NetUtils.getOaid(application));

        }
        ComponentManager.Companion.getInstance().mainProvider().init(application);
    }

    /**
     * Order matters: trackLaunch does the full ad initialisation, and the crash reporter is set up
     * before the remaining providers start.
     */
    private void initAnalytics() {

        trackLaunch();
        initCrashReport();
        // Activation is reported only for a logged-in user (non-empty token) whose activation has
        // not been reported yet.
        if (!TextUtils.isEmpty(ComponentManager.Companion.getInstance().userProvider().getUserToken()) && !ConfigManager.getInstance().hasReportedActivation()) {
            ComponentManager.Companion.getInstance().statProvider().reportActivation();
        }
        ComponentManager.Companion.getInstance().statProvider().openApp();
        ComponentManager.Companion.getInstance().messageProvider().initialize();

        String oaid = NetUtils.getOaid(AppContext.getContext());
        SensorsDataAPI.sharedInstance().identify(AppConstants.appName + StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
        try {
            JSONObject properties = new JSONObject();
            if (!TextUtils.isEmpty(oaid)) {
                // Only the OAID's last character is used, lowercased, so an OAID ending in "F"
                // yields 'f'. The checksum and the parsed sequence both come from ChecksumUtils.
                char last = Character.toLowerCase(oaid.charAt(oaid.length() - 1));
                int cs = ChecksumUtils.charChecksum(last);
                int num = ChecksumUtils.parseSequence(oaid);
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), last);
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cs);
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), num);
            }
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
            // Any failure while building or uploading these properties is ignored, so the share
            // provider below still starts.
            SensorsUtils.uploadProperties(properties, true);
        } catch (Exception ignored) {

        }

        ComponentManager.Companion.getInstance().shareProvider().init(application);

    }

    /**
     * Contains no consent-gated work: Umeng is only pre-initialised here and fully initialised
     * later in initCrashReport.
     */
    public void preInit() {
        MmkvManager.getInstance().init();
        initUmeng();
        initAdConfig();
        ActivityLifecycleWatcher.getInstance().register(application);
    }


    private void initUmeng() {
        UMConfigure.setLogEnabled(AppDebugUtils.isDebug());
        // The Umeng key is read from a manifest meta-data entry. String.valueOf turns a null
        // channel into the text "null" rather than passing null.
        String umKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String channel = String.valueOf(ChannelHelper.getChannel(application));
        UMConfigure.preInit(application, umKey, channel);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAdConfig() {
        // No retries, a timeout of 7 (unit set by SdkConfig) and the SDK debug mode forced off.
        SdkConfig config = SdkConfig.builder().setDebug(false).setRetryCount(0).setTimeout(7).setTag(StringDecoder.decode(new byte[]{}, new byte[]{})).build();
        AdManager.init(new AdCallbackAdapter(config) {
            @Override
            public boolean onAdError(int code, @Nullable String errorMsg) {
                // Returns true only in debug builds; release builds return false for every ad
                // error.
                return AppDebugUtils.isDebug();
            }
        });
    }

    private void initCrashReport() {
        String channel = String.valueOf(ChannelHelper.getChannel(AppContext.getContext()));
        String versionCode = Integer.toString(AppInfoUtils.getVersionCode(AppContext.getContext(), AppContext.getContext().getPackageName()));
        String versionName = AppInfoUtils.getVersionName(AppContext.getContext(), AppContext.getContext().getPackageName());
        // Debug builds take the build level from ConfigManager so it can be changed at runtime;
        // release builds use the constant.
        String bl = Integer.toString(AppDebugUtils.isDebug() ? ConfigManager.getInstance().getBuildLevel() : AppConstants.buildLevel);
        String appId = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Device type 1 is Umeng's phone type.
        UMConfigure.init(AppContext.getContext(), appId, channel, 1, AppConstants.umengPushSecret);
        UMCrash.setAppVersion(versionName, bl, versionCode);
        // Each crash report gets a text that ends with the build level.
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                return StringDecoder.decode(new byte[]{}, new byte[]{}) + bl;
            }
        });

        // Passes the same channel, version name and build level so both crash reporters tag
        // reports alike.
        LogWriter2.getInstance().initBugly(channel, versionName, bl);
    }

    private void initPlugins() {
        ComponentManager.Companion.getInstance().pluginProvider().loadPlugins();
    }

    /**
     * Consent path: the flag makes a repeat call, or a call after consent was already handled in
     * setRouteAndInit, a no-op.
     */
    public void startSdk() {
        if (initialized) {
            return;
        }
        initialized = true;
        ConfigManager.getInstance().setPrivacyAgreed();
        initAnalytics();
        // Data collection is switched on only after initAnalytics, and the user is identified
        // again once collection is on.
        SensorsDataAPI.sharedInstance().enableDataCollect();
        String oaid = NetUtils.getOaid(AppContext.getContext());
        SensorsDataAPI.sharedInstance().identify(AppConstants.appName + StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
    }

    /**
     * Public so other callers can reload the main provider's data; trackLaunch calls it last.
     */
    public void refreshMainData() {
        ComponentManager.Companion.getInstance().mainProvider().refreshData();
    }

}
