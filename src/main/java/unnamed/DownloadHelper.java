/*
 * Enqueues file downloads through the Android DownloadManager and follows them to completion with
 * two broadcast receivers that the singleton registers when it is created. downloadAsync moves the
 * work to a new thread, where startDownload builds the request and records the download id and a
 * tracking name in shared maps and lists. When a completion broadcast arrives, its receiver looks
 * up the stored local path, hands it to AppContext.handleDownloadedFile and drops the tracking
 * name; the other receiver opens a package whose name was queued for opening. Once both pending
 * lists are empty the instance unregisters itself and clears the singleton, so the next
 * getInstance builds and registers a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppInfoUtils;
import com.syvetor.basis.utils.ToastUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelper {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed helper to
     * other threads.
     */
    private static volatile DownloadHelper instance;
    private final Context context;
    private BroadcastReceiver packageReceiver, downloadCompleteReceiver;
    /**
     * Synchronized lists because startDownload adds from a worker thread while the receivers
     * remove on the main thread; names may repeat, and each completion removes one occurrence.
     */
    private List<String> pendingDownloadNames, pendingPackageNames;
    /**
     * Maps a DownloadManager id to the name used in the pending lists: the package name when one
     * is given, otherwise the id as text.
     */
    private ConcurrentHashMap<Long, String> downloadIdToName;
    private DownloadManager downloadManager;

    private static final String downloadSubDir = Environment.DIRECTORY_DOWNLOADS + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});

    private DownloadHelper(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to the
        // caller's own context.
        this.context = context.getApplicationContext();
        pendingDownloadNames = Collections.synchronizedList(new ArrayList<>());
        pendingPackageNames = Collections.synchronizedList(new ArrayList<>());
        downloadIdToName = new ConcurrentHashMap<>();
        // Receivers are registered before any download can start, so the completion broadcast for
        // the first enqueued id is not missed.
        registerReceivers();
    }

    /**
     * The context argument is used only by the call that creates the instance; later calls return
     * the existing helper and ignore it.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    private void registerReceivers() {
        // 注册安装监听广播
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Only the one expected action is handled; the scheme-specific part of the intent
                // data is then matched against names that startDownload queued with doOpen set.
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (pendingPackageNames.contains(packageName)) {
                        AppInfoUtils.openApp(context, packageName);
                        // Removing the name before releaseIfIdle lets the helper tear itself down
                        // when this was the last pending item.
                        pendingPackageNames.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.registerReceiver(packageReceiver, intentFilter);
        // 注册下载完成广播
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Falls back to -1 when the intent carries no id extra.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String downloadPath = null;
                    try {
                        // downloadManager is assigned only in startDownload; any exception from
                        // the query is caught and printed, leaving downloadPath null so the file
                        // handoff is skipped.
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            downloadPath = cursor.getString(columnIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (downloadPath != null) {
                        AppContext.handleDownloadedFile(downloadPath, DownloadHelper.this.context);
                    }
                    // An unknown id gives a null name, and removing null changes nothing because
                    // list entries are never null; releaseIfIdle still runs.
                    String name = downloadIdToName.get(downloadId);
                    pendingDownloadNames.remove(name);
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(downloadCompleteReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Tears down both receivers, all tracking state and the singleton reference; after this, a new
     * getInstance call creates a new helper with new receivers.
     */
    private void unregisterReceivers() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadCompleteReceiver);
        pendingDownloadNames.clear();
        pendingPackageNames.clear();
        downloadIdToName.clear();
        instance = null;
    }

    public static void destroy() {
        if (instance != null) {
            instance.unregisterReceivers();
        }
    }

    /**
     * Example: a download with a package name and doOpen true puts that name in both lists; its
     * completion empties only the download list, so teardown waits for the package broadcast. With
     * doOpen false, the completion empties both lists and teardown happens at once.
     */
    private void releaseIfIdle() {
        if (pendingDownloadNames.isEmpty() && pendingPackageNames.isEmpty()) {
            unregisterReceivers();
        }
    }

    /**
     * Returns at once; each call starts its own thread that builds and enqueues the request, with
     * failures reported by toast.
     */
    public void downloadAsync(final String name, final String url, final String pkgName, final boolean doOpen) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(name, url, pkgName, doOpen);
            }
        }).start();
    }

    private void startDownload(final String name, String url, final String pkgName, final boolean doOpen) {
        if (downloadManager == null)
            downloadManager = (DownloadManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // A null name falls back to the current time in milliseconds; the decoded suffix is
            // then appended only when the name does not already end with it, so a name that
            // already ends with it is kept as is.
            String fileName = name == null ? String.valueOf(System.currentTimeMillis()) : name;
            if (!fileName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                fileName += StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // 如果目标文件存在，则删除
            File tmpDownloadFile = context.getExternalFilesDir(downloadSubDir + File.separator + fileName);
            if (tmpDownloadFile.exists()) {
                tmpDownloadFile.delete();
            }
            // 设置下载路径
            request.setDestinationInExternalFilesDir(context, downloadSubDir, fileName);
            // 设置通知栏显示的描述
            request.setDescription((name == null ? "" : name) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 设置通知栏通知类型
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // 设置MIME类型
            request.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 允许MediaScanner扫描此文件
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true); // 设置文件在系统下载界面可见

            // Tracking is recorded only after enqueue returns an id, so a request that throws
            // leaves the pending lists and the map unchanged.
            long downloadId = downloadManager.enqueue(request);
            if (!TextUtils.isEmpty(pkgName)) {
                downloadIdToName.put(downloadId, pkgName);
                pendingDownloadNames.add(pkgName);
                if (doOpen) {
                    pendingPackageNames.add(pkgName);
                }
            } else {
                // Without a package name, the id as text serves as the tracking name, and such
                // downloads never enter pendingPackageNames.
                downloadIdToName.put(downloadId, String.valueOf(downloadId));
                pendingDownloadNames.add(String.valueOf(downloadId));
            }
        } catch (final Exception e) {
            // startDownload runs on the worker thread, so the toast is posted to the main looper,
            // where Android runs UI work.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.makeText(context, name + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
