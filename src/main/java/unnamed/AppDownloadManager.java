/*
 * Keeps one process-wide manager that enqueues file downloads with the system DownloadManager on a
 * background thread and follows them through two broadcast receivers registered when the instance
 * is built. Each tagged download is recorded in downloadTags and downloadIdToTag, and also in
 * autoInstallTags when auto-launch is requested. On the completion broadcast, the finished file's
 * local path is read from the download record and passed to AppUtils2.installApk. A later package
 * broadcast whose package name equals an auto-launch tag opens that app. Once both tag lists are
 * empty, reset unregisters the receivers and drops the singleton.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.constants.PathConstants;
import com.telmeno.core.base.utils.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class  AppDownloadManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile  AppDownloadManager instance;
    private DownloadManager downloadManager;
    private Context context;
    private BroadcastReceiver downloadCompleteReceiver;
    private BroadcastReceiver packageReceiver;

    /**
     * Tags of downloads still running. Duplicates are allowed, and each completion removes only
     * one occurrence.
     */
    private List<String> downloadTags;
    private List<String> autoInstallTags;

    /**
     * Maps the id returned by enqueue to its tag, because the completion broadcast carries only
     * the id.
     */
    private ConcurrentHashMap<Long, String> downloadIdToTag;

    private  AppDownloadManager(Context context) {
        // The application context is kept because the singleton outlives any activity and
        // registers its receivers on this context.
        this.context = context.getApplicationContext();
        // These are synchronized lists because the worker thread from downloadAsync adds to them
        // while the receivers read and remove from them.
        this.downloadTags = Collections.synchronizedList(new ArrayList<>());
        this.autoInstallTags = Collections.synchronizedList(new ArrayList<>());
        this.downloadIdToTag = new ConcurrentHashMap<>();
        registerReceivers();
    }

    public static  AppDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized ( AppDownloadManager.class) {
                if (instance == null) {
                    instance = new  AppDownloadManager(context);
                }
            }
        }
        return instance;
    }

    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Auto-launch fires only when a tag passed with needAutoLaunch equals the
                    // installed package name, so such tags have to be package names.
                    if (autoInstallTags.contains(packageName)) {
                        AppUtils2.launchApp(context,packageName);
                        autoInstallTags.remove(packageName);
                        // This call may unregister this very receiver and clear the singleton if
                        // nothing else is pending.
                        clearIfIdle();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.registerReceiver(packageReceiver, filter);

        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Falls back to -1 when the extra is missing, which matches no record, so no
                    // path is found.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String localPath = null;
                    try {
                        // downloadManager is only assigned in enqueueDownload. Any failure here is
                        // caught and leaves localPath null.
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Up to API level M the path is read straight from a column. Later
                            // levels store a URI string, so only its path part is kept.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                localPath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                String uriString = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                if (uriString != null) {
                                    localPath = Uri.parse(uriString).getPath();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // Install is skipped when no path was found, but the tag bookkeeping below
                    // still runs so the manager can go idle.
                    if (localPath != null) {
                        AppUtils2.installApk(AppDownloadManager.this.context, new File(localPath));
                    }
                    // Tags are only stored when non-empty, so an untagged download yields null
                    // here and the removal changes nothing.
                    String tag = downloadIdToTag.get(downloadId);
                    downloadTags.remove(tag);
                    clearIfIdle();
                }
            }
        };
        context.registerReceiver(downloadCompleteReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Receivers are unregistered first, then all tracking state is cleared, then the static
     * reference is dropped, so the next getInstance builds a new manager and registers fresh
     * receivers.
     */
    private void reset() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadCompleteReceiver);
        downloadTags.clear();
        autoInstallTags.clear();
        downloadIdToTag.clear();
        instance = null;
    }

    /**
     * Does nothing when no instance exists.
     */
    public static void destroy() {
        if (instance != null) {
            instance.reset();
        }
    }

    /**
     * Checked after each completed download and each launch, never at enqueue time.
     */
    private void clearIfIdle() {
        if (downloadTags.isEmpty() && autoInstallTags.isEmpty()) {
            reset();
        }
    }

    /**
     * Each call starts its own thread, so the enqueue order between separate calls is not fixed.
     */
    public void downloadAsync(String fileName,String url,String tag,boolean needAutoLaunch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(fileName,url,tag, needAutoLaunch);
            }
        }).start();
    }

    private void enqueueDownload(String fileName, String url, String tag, boolean needAutoLaunch) {
        if (downloadManager == null) {
            // Looked up on the first enqueue and reused afterwards.
            downloadManager = (DownloadManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // A null name becomes the current millisecond clock value as text. The fixed suffix is
            // added only when the name does not already end with it.
            String finalFileName = (fileName == null) ? String.valueOf(System.currentTimeMillis()) : fileName;
            if (!finalFileName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                finalFileName += StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            // The file is saved in public external storage under PathConstants.DOWNLOAD_DIR, and
            // the system notification stays visible after completion.
            request.setDestinationInExternalPublicDir(PathConstants.DOWNLOAD_DIR, finalFileName);
            request.setDescription((fileName != null ? fileName : "") + StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));

            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            long downloadId = downloadManager.enqueue(request);

            // Empty or null tags are never tracked, so such downloads neither keep the manager
            // alive nor trigger an auto-launch.
            if (!TextUtils.isEmpty(tag)) {
                downloadIdToTag.put(downloadId, tag);
                downloadTags.add(tag);
                if (needAutoLaunch) {
                    autoInstallTags.add(tag);
                }
            }
        } catch (Exception e) {
            // enqueueDownload runs on the worker thread, so the failure toast is posted to the
            // main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(context, fileName + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
