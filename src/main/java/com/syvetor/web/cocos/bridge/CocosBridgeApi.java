/*
 * Exposes static helpers that take JSONObject arguments and reply either by return value or
 * through a dsbridge CompletionHandler. They cover window width, URI and package checks, network
 * classification, ARouter navigation, update and file downloads through DownloadManager2, a
 * loading dialog, toasts, account data, vibration, payload encoding and cache lookups. Every JSON
 * key read or written here comes from StringDecoder.decode rather than a literal. The class holds
 * no fields: the caller keeps the dialog returned by showLoadingDialog and passes it back to
 * dismissLoading. Cache listing runs on BackgroundExecutor and answers through its handler
 * afterwards.
 */
package com.syvetor.web.cocos.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.base.dialog.LoadingV2Dialog;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.net.download.update.DownloadCallbackConfig;
import com.syvetor.basis.net.download.update.DownloadPathHelper;
import com.syvetor.basis.net.download.update.NotificationInstallCreator;
import com.syvetor.basis.net.download.update.RequestConfig;
import com.syvetor.basis.net.download.update.RequestDelegate;
import com.syvetor.basis.net.download.update.UpdateHandler;
import com.syvetor.basis.utils.ActivityStackManager;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppInfoUtils;
import com.syvetor.basis.utils.CryptoUtils;
import com.syvetor.basis.utils.DensityUtils;
import com.syvetor.basis.utils.PackageUtils;
import com.syvetor.basis.utils.ToastUtils2;
import com.syvetor.basis.utils.WindowUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackgroundExecutor;
import unnamed.CacheHelper;
import unnamed.DownloadCallback;
import unnamed.DownloadManager2;
import unnamed.DownloadTaskBuilder;
import unnamed.MainThreadRunner;
import unnamed.UpdateInfo;

import wendu.dsbridge.CompletionHandler;

public final class CocosBridgeApi {
    /**
     * Returns the activity's window width after DensityUtils.pxToDp converts it from pixels, so
     * the value is a width in dp rather than a ratio.
     */
    public static double getWindowScale(Activity activity) {
        return DensityUtils.pxToDp(WindowUtils.getWindowWidth(activity));
    }

    /**
     * A null object or an empty URL field gives false without querying the system; otherwise
     * resolution is left to AppContext.canResolveUri.
     */
    public static boolean canOpenUri(JSONObject json) {
        if (json == null) {
            return false;
        }
        String urlString = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }
        return AppContext.canResolveUri(AppContext.getContext(), urlString);
    }

    /**
     * Answers with a JSON string holding one field. Ethernet is tested before the active network,
     * so a device with both reports the ethernet label. Mobile subtypes fall into four fixed
     * groups, and any other subtype is labelled by matching its subtype name.
     */
    public static String getNetworkType() {
        String networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!NetworkUtils.isConnected()) {
            // With no connection the field is set to an empty string instead of a decoded label.
            networkType = "";
        } else if (isEthernetConnected()) {
            networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            NetworkInfo info = getActiveNetworkInfo();
            // A null or unavailable active network leaves the value assigned at the top of the
            // method.
            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // subtype values are TelephonyManager.NETWORK_TYPE_* constants
                    switch (info.getSubtype()) {
                        case 13:
                        case 18:
                            networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        case 20:
                            networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        default:
                            // Unlisted subtypes are compared case-insensitively against three
                            // decoded names; a match takes one label and anything else takes
                            // another.
                            String subtypeName = info.getSubtypeName();
                            if (subtypeName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{})) || subtypeName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{})) || subtypeName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                                break;
                            } else {
                                networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                                break;
                            }
                    }
                } else {
                    networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }
        JSONObject result = new JSONObject();
        // If put throws, the error is only printed and the returned object has no field.
        try {
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Returns null when the connectivity service cannot be obtained, so callers must null-check,
     * as getNetworkType does before reading the type.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = ((ConnectivityManager) Utils.getApp().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    public static boolean isEthernetConnected() {
        ConnectivityManager cm = ((ConnectivityManager) Utils.getApp().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (networkInfo == null) {
            return false;
        }
        NetworkInfo.State state = networkInfo.getState();
        if (state == null) {
            return false;
        }
        // CONNECTING counts as connected, so an ethernet link that is still coming up is already
        // reported.
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }

    /**
     * Completes the handler exactly once with a boolean field. A missing package key makes
     * optString yield an empty name, which is passed to PackageUtils unchanged.
     */
    public static void checkAppInstalled(Context context, JSONObject json, CompletionHandler handler) {
        String packageName = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject result = new JSONObject();
        try {
            if (PackageUtils.isAppInstalled(context, packageName)) {
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            } else {
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }

    /**
     * Returns silently for a null object or an empty path. When the login flag is set, navigation
     * runs with a null context and the supplied callback, so the caller learns the outcome;
     * otherwise no callback is attached. Routing exceptions are printed and swallowed.
     */
    public static void navigateByRoute(JSONObject json, NavCallback callback) {
        if (json == null) {
            return;
        }
        String path = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isLogin = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            Postcard postcard = ARouter.getInstance().build(Uri.parse(path));
            if (isLogin) {
                postcard.navigation(null, callback);
            } else {
                postcard.navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startAppUpdate(JSONObject json) {
        boolean forceUpdate = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        String downloadUrl = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // Without a version field, the current time in milliseconds becomes the version, so two
        // such calls produce different versions.
        String version = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis()));
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setForceUpdate(forceUpdate);
        updateInfo.setDownloadUrl(downloadUrl);
        updateInfo.setVersion(version);
        DownloadTaskBuilder builder = DownloadTaskBuilder.getInstance();
        builder.setDelegate(new RequestDelegate());
        // Only a non-forced update gets a RequestConfig; a forced update skips setConfig.
        if (!forceUpdate) {
            builder.setConfig(new RequestConfig());
        }
        builder.setNotificationCreator(new NotificationInstallCreator());
        builder.setUpdateHandler(new UpdateHandler());
        DownloadManager2.getInstance().enqueue(updateInfo, builder);
    }

    /**
     * Queues a download only when the URL is non-empty; otherwise the handler is never called. The
     * file name defaults to the URL and travels in UpdateInfo's version slot. Status values sent
     * back are 0 on start, 1 on progress, 2 on completion and -1 on error. Start and progress go
     * through setProgressData, while completion and error finish the call through complete.
     */
    public static void downloadFile(JSONObject json, CompletionHandler handler) {
        String downloadUrl = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String fileName = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadUrl);
        String subDir = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(downloadUrl)) {
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setForceUpdate(false);
            updateInfo.setDownloadUrl(downloadUrl);
            updateInfo.setVersion(fileName);
            DownloadTaskBuilder builder = DownloadTaskBuilder.getInstance();
            // Files land under a directory chosen by DownloadPathHelper from the subdirectory
            // field, which listCachedFiles later scans the same way.
            builder.setDelegate(new DownloadPathHelper(subDir));
            builder.setUpdateHandler(new UpdateHandler());
            builder.setConfig(new DownloadCallbackConfig(new DownloadCallback() {
                @Override
                public void onDownloadComplete(File file) {
                    JSONObject jsondata = new JSONObject();
                    try {
                        jsondata.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.complete(jsondata.toString());
                }

                @Override
                public void onDownloadError(Throwable error) {
                    JSONObject jsondata = new JSONObject();
                    try {
                        jsondata.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.complete(jsondata.toString());
                }

                @Override
                public void onDownloadProgress(long current, long total) {
                    JSONObject jsondata = new JSONObject();
                    // Example: 512 of 1024 bytes gives 0.5, and the decoded format is applied to
                    // 50.0 before a decoded suffix is appended.
                    double downBfb = ((double) current) / ((double) total);
                    String bfb;
                    // Ratios above 1.0 are replaced by a fixed decoded string. A zero total with a
                    // nonzero current gives infinity, which also takes this branch.
                    if (downBfb > 1.0d) {
                        bfb = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        bfb = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Double.valueOf(downBfb * 100.0d)}) + StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    try {
                        jsondata.put(StringDecoder.decode(new byte[]{}, new byte[]{}), current);
                        jsondata.put(StringDecoder.decode(new byte[]{}, new byte[]{}), total);
                        jsondata.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bfb);
                        jsondata.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.setProgressData(jsondata.toString());
                }

                @Override
                public void onDownloadStart() {
                    JSONObject jsondata = new JSONObject();
                    try {
                        jsondata.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.setProgressData(jsondata.toString());
                }
            }));
            DownloadManager2.getInstance().enqueue(updateInfo, builder);
        }
    }

    /**
     * Reuses the dialog passed in; otherwise it builds one on the context's activity, falling back
     * to the top activity from ActivityStackManager. If neither activity exists, nothing is shown
     * and null is returned. The caller must keep the returned dialog and hand it to later calls
     * and to dismissLoading.
     */
    public static LoadingV2Dialog showLoadingDialog(Context context, LoadingV2Dialog loadingDialog, JSONObject json) {
        if (loadingDialog == null) {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityStackManager.getInstance().getTopActivity();
            }
            if (activity != null) {
                loadingDialog = new LoadingV2Dialog(activity);
            }
        }
        if (loadingDialog != null) {
            if (json != null) {
                String url = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                // The flag read here is applied through setCancelable and defaults to false when
                // absent.
                boolean canceledOnTouchOutside = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                loadingDialog.setImageUrl(url);
                loadingDialog.setCancelable(canceledOnTouchOutside);
            }
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * Accepts null, so callers can dismiss without first checking whether a dialog was ever
     * created.
     */
    public static void dismissLoading(LoadingV2Dialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reads the toast text from the object and skips empty text. Posting through MainThreadRunner
     * lets the bridge call this from a non-UI thread.
     */
    public static void showToast(JSONObject json) {
        if (json == null) {
            return;
        }
        final String audioPath = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        MainThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                ToastUtils2.makeText(AppContext.getContext(), audioPath, 0).show();
            }
        });
    }

    /**
     * Serializes the account provider's current user info with fastjson; the JSON shape follows
     * that object's properties.
     */
    public static String getUserInfoJson() {
        return JSON.toJSONString(ComponentManager.accountProvider.get().getUserService().getUserInfo());
    }

    public static void showAccountDialog(Context context, final CompletionHandler handler) {
        // The handler receives an empty JSON object only when the login service invokes its
        // callback.
        ComponentManager.accountProvider.get().getLoginService().show(context, () -> handler.complete(new JSONObject().toString()));
    }

    /**
     * Duration defaults to 500 milliseconds when the field is missing. Devices without a vibrator
     * do nothing.
     */
    public static void vibrate(JSONObject json) {
        int duration = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 500);
        Vibrator vib = (Vibrator) AppContext.getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (vib.hasVibrator()) {
            vib.vibrate((long) duration);
        }
    }

    /**
     * Mutates the caller's object by adding a timestamp field, then encrypts its text through
     * CryptoUtils with mode 3 and Base64-encodes the result. On any exception the plain JSON text
     * is returned instead, and it already carries the timestamp if the put succeeded.
     */
    public static String encodeWithTimestamp(JSONObject json) {
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            return new String(Base64.encode(CryptoUtils.encrypt(json.toString().getBytes(), 3), 2), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return json.toString();
        }
    }

    /**
     * The boolean returned is whatever CacheHelper.saveCachedValue reports for this object.
     */
    public static boolean hasLocalResource(JSONObject json) {
        return CacheHelper.saveCachedValue(json);
    }

    public static String getLocalResourceInfo(JSONObject json) {
        return CacheHelper.getCachedValue(json);
    }

    public static void clearLocalResource(JSONObject json) {
        CacheHelper.removeCachedValue(json);
    }

    /**
     * Without an array field the method returns and the handler is never completed. Otherwise the
     * work runs on BackgroundExecutor. Each item is kept only when its directory holds a
     * non-directory file whose name matches DownloadPathHelper.getFileName and that file passes
     * AppInfoUtils.isValidApk. Kept items are the original item objects, wrapped in one array
     * field.
     */
    public static void listCachedFiles(JSONObject json, final CompletionHandler handler) {
        JSONArray listArray = json.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (listArray != null) {
            // The length is read once before the task is queued, and the runnable reads the same
            // array instance.
            final int size = listArray.length();
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONArray desArray = new JSONArray();
                        for (int n = 0; n < size; n++) {
                            JSONObject itemJson = listArray.getJSONObject(n);
                            String url = itemJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                            String fileName = itemJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
                            // The directory comes from the item's subdirectory field, defaulting
                            // to a decoded name, matching the lookup used by downloadFile.
                            File[] files = DownloadPathHelper.getDirectory(itemJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))).listFiles();
                            // listFiles returns null for a missing or unreadable directory, and
                            // that item is then skipped.
                            if (files != null) {
                                for (File file : files) {
                                    if (file.getName().equals(DownloadPathHelper.getFileName(fileName))
                                            && !file.isDirectory()) {
                                        if (AppInfoUtils.isValidApk(AppContext.getContext(), file.getAbsolutePath())) {
                                            desArray.put(itemJson);
                                        }
                                        // Scanning stops at the first name match whether or not
                                        // the APK was valid, so at most one file per item is
                                        // checked.
                                        break;
                                    }
                                }
                            }
                        }
                        JSONObject desJson = new JSONObject();
                        desJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), desArray);
                        handler.complete(desJson.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
