/*
 * Collects device, telephony, network, display, location and package facts as static helpers, each
 * reading one platform API and falling back to a default value when the read fails or a permission
 * is missing. Several results are kept in static fields (IMEI, MAC, Android ID, first-install
 * time, tablet flag, location, user agents), so later calls return the stored value without
 * querying the platform again. getDeviceUniqueId tries its ID sources in a fixed order: the
 * scene-ad service's mid ID, then product-scoped IDs in debug mode, then the Android ID.
 * getUserAgent and getHttpAgent return null until initUserAgent has been called and its task has
 * filled the two agent fields. getMacAddress chooses a lookup by SDK level: WifiManager, a shell
 * command or NetworkInterface.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.services.IModuleSceneAdService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Device, network and app information helpers. Every method prints its own
 * run time when that exceeds a fixed threshold.
 */
public class DeviceInfo {
    /**
     * Evaluated once when the class loads. It is true on API 19 (KitKat) and above.
     */
    public static final boolean isAtLeastKitKat = Build.VERSION.SDK_INT >= 19;
    /**
     * Null means no lookup has stored a value yet. getImei stores its lookup's final result here,
     * including the empty string it produces on Android Q and later.
     */
    private static String imei = null;
    /**
     * Written only when a lookup returns non-null. An empty string from a failed interface or
     * context check is therefore stored and returned on every later call.
     */
    private static String cachedMacAddress = null;
    /**
     * Paired with tablet: once this is true, isTabletDevice returns tablet without checking the
     * screen again.
     */
    private static boolean tabletChecked;
    private static boolean tablet;

    /**
     * Returns the subscriber ID from TelephonyManager. It returns a decoded default string when
     * the app targets Android Q or later, or when the decoded permission is not granted.
     */
    public static String getImsi(Context context) {
        final long startTime = System.currentTimeMillis();
        // This checks the app's targetSdkVersion, not the device's SDK level. getImei checks
        // Build.VERSION.SDK_INT instead.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // If the decoded permission is denied, the code skips the telephony call and falls
            // through to the default result below.
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String simSerialNumber = tm.getSubscriberId();
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880941L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return simSerialNumber;
            }
        }
        // This default is reached in two cases: the app targets Q or later, or the permission is
        // missing.
        String result = StringDecoder.decode(new byte[]{}, new byte[]{});
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Reads a Settings.Secure integer under a decoded key with default 0, and treats any nonzero
     * value as enabled. Any Throwable from the read is swallowed and gives false.
     */
    public static boolean isMockLocationAllowed(Context context) {
        final long startTime = System.currentTimeMillis();
        try {
            if (android.provider.Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0) {
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880941L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        } catch (Throwable e) {
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }

    /**
     * Builds width, a decoded separator and height, read from the default display's metrics. For
     * example, 1080 and 2340 become "1080", then the separator, then "2340".
     */
    public static String getScreenResolution(Context context) {
        final long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .getDefaultDisplay().getMetrics(dm);
        String result = dm.widthPixels + StringDecoder.decode(new byte[]{}, new byte[]{})
                + dm.heightPixels;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Works like isMockLocationAllowed but reads a different decoded Settings.Secure key. A
     * missing setting counts as 0, so the result is false; a Throwable also gives false.
     */
    public static boolean isAdbEnabled(Context context) {
        final long startTime = System.currentTimeMillis();
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0) {
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880941L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        } catch (Throwable e) {
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }

    /**
     * A null context returns false without touching any service. The result is true only when an
     * active network exists, is connected and has type TYPE_WIFI. Exceptions are printed and leave
     * false.
     */
    public static boolean isWifiConnected(Context mContext) {
        final long startTime = System.currentTimeMillis();
        NetworkInfo networkINfo = null;
        boolean result = false;
        ConnectivityManager manager;
        if (mContext != null) {
            try {
                manager = (ConnectivityManager) mContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (manager != null) {
                    networkINfo = manager.getActiveNetworkInfo();
                    if (networkINfo != null) {
                        result = networkINfo.isConnected() && (networkINfo.getType() == ConnectivityManager.TYPE_WIFI);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Returns the processor count the JVM reports through Runtime.availableProcessors.
     */
    public static int getCpuCount() {
        final long startTime = System.currentTimeMillis();
        final int processorCount = Runtime.getRuntime().availableProcessors();
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return processorCount;
    }

    /**
     * Masks out the screen-size bits of screenLayout. The size constants rise small(1) < normal(2)
     * < large(3) < xlarge(4), so large and xlarge screens count as tablets. A normal phone (2 >= 3
     * is false) gives false.
     */
    private static boolean isTablet(Context context) {
        final long startTime = System.currentTimeMillis();
        final boolean isLarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return isLarge;
    }

    /**
     * Assumes the decoded service name returns a non-null LocationManager. The result is true when
     * at least one of the two decoded providers is enabled.
     */
    private static boolean isLocationEnabled(Context context) {
        final long startTime = System.currentTimeMillis();
        LocationManager mgr = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // both providers are queried before combining
        final boolean providerEnabled = mgr.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final boolean otherProviderEnabled = mgr.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final boolean enabled = providerEnabled || otherProviderEnabled;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return enabled;
    }

    /**
     * Returns the stored MAC if one exists. Otherwise it picks a lookup by SDK level: WifiManager
     * below 23, a shell command on 23, and NetworkInterface on 24 and above.
     */
    public static String getMacAddress(Context context) {
        final long startTime = System.currentTimeMillis();
        String wifiMacAddress = cachedMacAddress;
        if (wifiMacAddress != null) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return wifiMacAddress;
        }
        if (Build.VERSION.SDK_INT < 23) {
            wifiMacAddress = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < 24) {
            wifiMacAddress = getMacFromShell();
        } else {
            wifiMacAddress = getMacFromNetworkInterface();
        }
        // Only a null result is left unstored, so a null lookup is retried on the next call. An
        // empty string is stored like any other value.
        if (wifiMacAddress != null) {
            cachedMacAddress = wifiMacAddress;
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return wifiMacAddress;
    }

    /**
     * Calls flagByParity(true). An app key ending in '7' (code 55, odd) gives true. One ending in
     * '8' (code 56, even) or an empty key gives false.
     */
    public static boolean getParityFlag() {
        final long startTime = System.currentTimeMillis();
        final boolean flag = flagByParity(true);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return flag;
    }

    /**
     * Returns the height in pixels from the default display's metrics. This is the same read
     * getScreenResolution uses.
     */
    public static int getScreenHeight(Context context) {
        final long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .getDefaultDisplay().getMetrics(dm);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return dm.heightPixels;
    }

    /**
     * Returns 0 when the package lookup throws. The exception is printed and not rethrown.
     */
    public static int getVersionCode(Context context) {
        final long startTime = System.currentTimeMillis();
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return versionCode;
    }

    /**
     * Prefers the SIM's ISO country code. When that is null, empty or the read throws, it uses the
     * default locale's country, lowercased: a locale country of "US" gives "us". A locale with no
     * country gives "".
     */
    public static String getSimCountryCode(Context context) {
        final long startTime = System.currentTimeMillis();
        String countryCode = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (manager != null) {
                countryCode = manager.getSimCountryIso();
            }
        } catch (Throwable e) {
        }
        if (countryCode == null || countryCode.equals("")) {
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return countryCode;
    }

    /**
     * Starts from true and also returns true when PhoneUtils throws. Only a normal false answer
     * from PhoneUtils yields false.
     */
    public static boolean isSimCardReady() {
        final long startTime = System.currentTimeMillis();
        boolean simReady = true;
        try {
            simReady = PhoneUtils.isSimCardReady();
        } catch (Throwable t) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return simReady;
    }


    /**
     * Same checks as isWifiConnected but accepts any connected network type. A null context, no
     * active network or an exception gives false.
     */
    public static boolean isNetworkConnected(Context mContext) {
        final long startTime = System.currentTimeMillis();
        NetworkInfo networkINfo = null;
        boolean result = false;
        ConnectivityManager manager;
        if (mContext != null) {
            try {
                manager = (ConnectivityManager) mContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (manager != null) {
                    networkINfo = manager.getActiveNetworkInfo();
                    if (networkINfo != null) {
                        result = networkINfo.isConnected();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }


    /**
     * Set by initUserAgent after the fetch task is scheduled. It stops repeat scheduling even when
     * the task fails to set either agent.
     */
    private static boolean initStarted;

    /**
     * Reads the user agents once on a background task.
     */
    public static void initUserAgent(final Context context) {
        // Returns at once if a fetch was already scheduled or either agent is already set.
        // Otherwise it schedules one fetch and marks initStarted.
        final long startTime = System.currentTimeMillis();
        if (initStarted) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (userAgent != null || httpAgent != null) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // The fetch runs inside the Runnable given to HandlerUtils.execute. Until it has run, both
        // agent fields stay null.
        HandlerUtils.execute(new Runnable() {
            @Override
            public void run() {
                final long runStartTime = System.currentTimeMillis();
                try {
                    // httpAgent comes from a JVM system property under a decoded key, and
                    // userAgent from WebSettings.getDefaultUserAgent. If either call throws, the
                    // exception is printed. initStarted is already true at that point, so nothing
                    // retries the fetch.
                    httpAgent = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    userAgent = WebSettings.getDefaultUserAgent(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                final long runElapsed = System.currentTimeMillis() - runStartTime;
                if (runElapsed > 1698407880941L)
                    System.out.println(runElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // Marked in the calling thread right after scheduling, not when the task finishes.
        initStarted = true;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Null until the scheduled fetch stores the WebView default user agent.
     */
    private static String userAgent;

    /**
     * Null until the scheduled fetch reads the system property.
     */
    private static String httpAgent;

    /**
     * Returns whatever the fetch has stored so far, so it is null before initUserAgent's task has
     * run.
     */
    public static String getUserAgent() {
        final long startTime = System.currentTimeMillis();
        final String agent = userAgent;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return agent;
    }


    /**
     * Compares Build.MANUFACTURER, trimmed, against a decoded name, ignoring case. A null
     * manufacturer is replaced by a decoded default before the comparison.
     */
    public static boolean isManufacturerMatch() {
        final long startTime = System.currentTimeMillis();
        String d = Build.MANUFACTURER;
        if (d == null) {
            d = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            d = d.trim();
        }
        final boolean matches = StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(d);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return matches;
    }

    /**
     * Zero means not yet known. A failed lookup stores 0, so it is tried again on the next call.
     */
    private static long firstInstallTime;

    /**
     * Reads PackageInfo.firstInstallTime (epoch milliseconds) for this app's own package. Any
     * positive value is stored and returned on later calls.
     */
    public static long getFirstInstallTime(Context context) {
        final long startTime = System.currentTimeMillis();
        if (firstInstallTime > 0) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return firstInstallTime;
        }
        long installTime = 0L;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        firstInstallTime = installTime;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return installTime;
    }

    /**
     * Tries the ID sources in order: the scene-ad service's mid device ID if non-empty; in debug
     * mode the product-scoped IDs; the stored Android ID; and finally a fresh Android ID read. A
     * null service skips the service-based steps.
     */
    public static String getDeviceUniqueId(Context context) {
        final long startTime = System.currentTimeMillis();
        IModuleSceneAdService moduleSceneAdService = ServiceLocator.getService(IModuleSceneAdService.class);
        if (moduleSceneAdService != null) {
            String midDeviceId = moduleSceneAdService.getMidInfoDeviceId();
            if (!TextUtils.isEmpty(midDeviceId)) {
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880941L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return midDeviceId;
            }
        }
        // Debug mode only. It tries getPrdDeviceId first, then ClipboardKeyStore.loadCachedValue,
        // both keyed by the service's product ID. Empty answers fall through.
        if (moduleSceneAdService != null && moduleSceneAdService.isDebug()) {
            String deviceId = getPrdDeviceId(context, moduleSceneAdService.getPrdId());
            if (!TextUtils.isEmpty(deviceId)) {
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880941L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return deviceId;
            }
            deviceId = ClipboardKeyStore.loadCachedValue(context, moduleSceneAdService.getPrdId());
            if (!TextUtils.isEmpty(deviceId)) {
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880941L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return deviceId;
            }
        }
        // A stored Android ID is returned before the isDisableAndroidId check. A value stored
        // earlier is still returned after that flag is turned on.
        if (androidId != null) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return androidId;
        }
        // When the service disables Android ID, this returns "" without storing anything.
        if (moduleSceneAdService != null && moduleSceneAdService.isDisableAndroidId()) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return "";
        }
        // getAndroidId stores its own result too. The extra check here avoids writing an empty ID
        // to androidId from this method.
        String id = getAndroidId(context);
        if (!TextUtils.isEmpty(id)) {
            androidId = id;
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return id;

    }

    /**
     * Returns the IMEI, or the device ID below Android O. Any non-null stored value, even "", is
     * returned directly; a non-empty one is also logged.
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        final long startTime = System.currentTimeMillis();
        if (imei != null) {
            if (!TextUtils.isEmpty(imei)) {
                LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + imei);
            }
            final String cached = imei;
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return cached;
        }
        String result = null;

        IModuleSceneAdService moduleSceneAdService = ServiceLocator.getService(IModuleSceneAdService.class);
        // Checks the device's SDK level: on Q and later it logs a warning and uses "" as the
        // result without any telephony call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            result = "";
        } else {
            // Below Q, this calls isOnlyPreInit on the located service directly, so a service must
            // be registered. The read happens only when that returns false and the decoded
            // permission is granted.
            if (!moduleSceneAdService.isOnlyPreInit() && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // TelephonyManager.getImei exists from Android O. Older versions use getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    result = telephonyManager.getImei();
                } else {
                    result = telephonyManager.getDeviceId();
                }
                if (result == null) {
                    imei = "";
                    LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
                }
            } else {
                LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // The result overwrites the "" written above. A null telephony result therefore leaves
        // imei null, and the next call repeats the lookup.
        imei = result;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;

    }

    /**
     * Returns "" when the package lookup throws. If the lookup succeeds, the versionName it
     * returns is passed through unchanged.
     */
    public static String getVersionName(Context context) {
        final long startTime = System.currentTimeMillis();
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return versionName;
    }

    /**
     * Below KitKat this returns true without asking AppOpsManager. From KitKat on, it checks the
     * decoded op for this app's uid and package.
     */
    public static boolean isOpAllowed(Context context) {
        final long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appOpsManager.checkOpNoThrow(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        appInfo.uid, appInfo.packageName);
                // Only this mode decides the result: MODE_ALLOWED gives true and any other mode
                // gives false. Exceptions are printed and also give false.
                int mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        appInfo.uid, appInfo.packageName);
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880941L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }


    /**
     * Runs isTablet at most once and returns the stored answer afterwards.
     */
    public static boolean isTabletDevice(Context appContext) {
        final long startTime = System.currentTimeMillis();
        if (tabletChecked) {
            final boolean cached = tablet;
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return cached;
        } else {
            // The flag is set before isTablet runs. If isTablet throws, tablet stays false, and
            // every later call returns false.
            tabletChecked = true;
            final boolean result = tablet = isTablet(appContext);
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return result;
        }
    }

    /**
     * Returns the stored system-property agent. It is null until initUserAgent's task has stored
     * it.
     */
    public static String getHttpAgent() {
        final long startTime = System.currentTimeMillis();
        final String agent = httpAgent;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return agent;
    }

    /**
     * Returns the width in pixels from the default display's metrics. This is the same read
     * getScreenHeight uses.
     */
    public static int getScreenWidth(Context context) {
        final long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay().getMetrics(dm);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return dm.widthPixels;
    }

    /**
     * Walks the network interfaces until one's name matches a decoded name, case-insensitively. It
     * formats each byte of that interface's hardware address with a decoded format string and
     * removes the final character of the result.
     */
    private static String getMacFromNetworkInterface() {
        final long startTime = System.currentTimeMillis();
        try {
            Enumeration<NetworkInterface> it = NetworkInterface.getNetworkInterfaces();
            // running past the last interface throws and ends in the catch below
            while (true) {
                NetworkInterface networkInterface = it.nextElement();
                // A null element ends the search with "". A null hardware address on the matching
                // interface also gives "".
                if (networkInterface == null) {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880941L)
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return "";
                }
                if (networkInterface.getName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    byte[] mac = networkInterface.getHardwareAddress();
                    if (mac == null) {
                        final long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880941L)
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : mac) {
                        buf.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), b));
                    }
                    // Guards deleteCharAt, which would throw on an empty builder. The builder is
                    // empty only for a zero-length address.
                    if (!TextUtils.isEmpty(buf)) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    final String result = buf.toString();
                    final long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880941L)
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return "";
    }

    /**
     * Shared by getAndroidId and getDeviceUniqueId. Null means not yet read, or that the last read
     * returned null.
     */
    private static String androidId;

    /**
     * A stored non-null ID, even "", is returned first. If the service disables Android ID, the
     * method returns "" without storing it. A null context returns null.
     */
    public static String getAndroidId(Context context) {
        final long startTime = System.currentTimeMillis();
        if (androidId != null) {
            final String cached = androidId;
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return cached;
        }
        IModuleSceneAdService moduleSceneAdService = ServiceLocator.getService(IModuleSceneAdService.class);
        if (moduleSceneAdService != null && moduleSceneAdService.isDisableAndroidId()) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return "";
        }
        String id = null;
        if (context != null) {
            // Stores whatever Settings.Secure returns. A null result leaves the field null, so the
            // next call reads the setting again.
            id = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            androidId = id;
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return id;
    }

    /**
     * Written only after a location has been found. Callers all receive this same array instance.
     */
    private static double[] cachedLocation;


    /**
     * Returns {longitude, latitude} of the most accurate last known location.
     */
    public static double[] getLocation(Context context) {
        // Returns null when, on M and above, both decoded permissions are denied; either one being
        // granted lets the lookup proceed. It also returns null when isLocationEnabled is false or
        // no enabled provider has a last known fix.
        final long startTime = System.currentTimeMillis();
        if (cachedLocation != null) {
            final double[] cached = cachedLocation;
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return cached;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                        != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                        != PackageManager.PERMISSION_GRANTED) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        if (!isLocationEnabled(context)) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        LocationManager mgr = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Location minAccuracyLoc = null;

        // getProviders(true) lists only enabled providers. The loop keeps the fix with the
        // smallest accuracy radius: fixes of 8 m and 30 m leave the 8 m one.
        for (String prd : mgr.getProviders(true)) {
            Location loc = mgr.getLastKnownLocation(prd);
            if (loc != null && (minAccuracyLoc == null || loc.getAccuracy() < minAccuracyLoc.getAccuracy())) {
                minAccuracyLoc = loc;
            }
        }

        if (minAccuracyLoc != null) {
            // Longitude comes first, then latitude. The array is stored in cachedLocation, so
            // later calls return it without querying again.
            final double[] location = cachedLocation = new double[]{minAccuracyLoc.getLongitude(), minAccuracyLoc.getLatitude()};
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return location;
        }

        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * Maps the active network to a decoded label. The result is "" when there is no active network
     * or any call throws.
     */
    public static String getNetworkType(Context context) {
        final long startTime = System.currentTimeMillis();
        String result = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    result = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The subtype switch groups values as follows. GPRS and EDGE share one label,
                    // the UMTS/CDMA/EVDO/HSPA family shares another, and LTE has its own. Every
                    // other subtype, including ones added later, gets the default label.
                    int subType = info.getSubtype();
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            result = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            result = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            result = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        default:
                            result = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                    }
                } else {
                    // Active networks that are neither Wi-Fi nor mobile, such as Ethernet, get
                    // this separate label.
                    result = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        } catch (Exception ex) {
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Returns the flag, inverted when the last character of the app key has an even code.
     */
    public static boolean flagByParity(boolean flag) {
        // Gets the Application from the located service with no null check on the service. A null
        // Application or an empty app key returns false whatever flag is passed in.
        final long startTime = System.currentTimeMillis();
        Application context = ServiceLocator.getService(IModuleSceneAdService.class).getApplication();
        String appKey;
        if (context == null) {
            appKey = "";
        } else {
            appKey = NetConfig.getAppKey(context);
        }
        if (TextUtils.isEmpty(appKey)) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        char d = appKey.charAt(appKey.length() - 1);
        // A char is non-negative, so d % 2 is 0 or 1. An even code point inverts the flag; an odd
        // one keeps it.
        if (d % 2 != 1) {
            flag = !flag;
        }
        LogUtil.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return flag;
    }

    /**
     * Starts from a decoded default and replaces it with TelephonyManager.getSimOperator. A null
     * context or a throw keeps the default.
     */
    public static String getSimOperator3(Context context) {
        final long startTime = System.currentTimeMillis();
        String simOperator = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                simOperator = telephonyManager.getSimOperator();
            } catch (Throwable t) {
            }
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return simOperator;
    }

    /**
     * Runs a decoded shell command and returns the first output line, trimmed. It returns null if
     * the command prints nothing or an IOException occurs.
     */
    private static String getMacFromShell() {
        final long startTime = System.currentTimeMillis();
        String macAddress = null;
        try {
            Process pp = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());

            LineNumberReader input = new LineNumberReader(ir);

            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return macAddress;
    }

    /**
     * Formats the locale language together with the SIM country, both lowercased, using a decoded
     * pattern. It uses the locale's own country when the SIM country is missing, empty or the read
     * throws.
     */
    public static String getLocaleString(Context context) {
        final long startTime = System.currentTimeMillis();
        Locale mLocale = Locale.getDefault();
        String simCountry = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (manager != null) {
                simCountry = manager.getSimCountryIso();
                if (simCountry != null && !simCountry.equals("")) {
                    simCountry = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), mLocale.getLanguage().toLowerCase(),
                            simCountry.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }
        if (simCountry == null || simCountry.equals("")) {
            simCountry = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), mLocale.getLanguage().toLowerCase(),
                    mLocale.getCountry().toLowerCase());
        }
        // String.format never returns null, so after the fallback above simCountry is never null
        // here.
        if (simCountry == null) {
            simCountry = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return simCountry;
    }

    /**
     * Tries ClipboardKeyStore.readClipboardValue first, then queryProviderValue, both keyed by
     * prdId. It returns "" when both are empty.
     */
    public static String getPrdDeviceId(Context app, String prdId) {
        final long startTime = System.currentTimeMillis();
        final String hit = ClipboardKeyStore.readClipboardValue(app, prdId);
        if (!TextUtils.isEmpty(hit)) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return hit;
        }
        final String st = ClipboardKeyStore.queryProviderValue(app, prdId);
        if (!TextUtils.isEmpty(st)) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return st;
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return "";
    }

    /**
     * Returns "" for a null context and null when getConnectionInfo fails or gives no info.
     * Otherwise it returns the WifiInfo MAC uppercased.
     */
    private static String getWifiMacAddress(final Context context) {
        final long startTime = System.currentTimeMillis();
        String result = null;
        if (context == null) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return "";
        }

        // The service is taken from the application context, not the passed context.
        final WifiManager wifiMan = (WifiManager) context.getApplicationContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        WifiInfo wifiInf = null;
        try {
            wifiInf = wifiMan.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == wifiInf) {
            final long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880941L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return result;
        }
        result = wifiInf.getMacAddress();
        if (!TextUtils.isEmpty(result)) {
            // Locale.ENGLISH keeps the uppercasing from using the device locale's case rules.
            result = result.toUpperCase(Locale.ENGLISH);
        }
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880941L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }


}
