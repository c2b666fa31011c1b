/*
 * Builds one crash report form and posts it off the main thread. A caller takes the singleton,
 * makes an UploadThread from it, sets the log and context, then starts it. run() reads the base
 * URL, builds the form and hands both to CrashReportUploader.postForm.
 */
package com.syvetor.basis.crashreport;

import android.content.Context;
import android.os.Build;

import com.syvetor.basis.net.NetUtils;
import com.syvetor.vipgift.StringDecoder;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a crash log that the user agreed to report (CrashReportDialog) to the own server as a form,
 * with the device, the app version and the latest request records of {@link CrashReporter}.
 */
public final class CrashUploadTask {
    private static final String TAG = "CrashUploadTask";
    private static final CrashUploadTask INSTANCE = new CrashUploadTask();

    private CrashUploadTask() {
    }

    public static CrashUploadTask getInstance() {
        return INSTANCE;
    }

    /** Form of one crash report. */
    Map<String, String> buildForm(Context context, String crashLog) {
        Map<String, String> form = new HashMap<>();
        form.put(StringDecoder.decode(new byte[]{}, new byte[]{}), crashLog);
        form.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER + " " + Build.MODEL);
        form.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(Build.VERSION.SDK_INT));
        // A null context sends an empty package name instead of throwing.
        form.put(StringDecoder.decode(new byte[]{}, new byte[]{}), context != null ? context.getPackageName() : "");
        // The records are sent as List.toString text, for example "[ok a, ok b]", at most 50 of
        // them, oldest first.
        form.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(CrashReporter.getInstance().getRecords()));
        return form;
    }

    /**
     * An inner class, so it is made as getInstance().new UploadThread(); set both fields before
     * start(), since run() reads them.
     */
    public class UploadThread extends Thread {
        private String crashLog;
        private Context context;

        public void setCrashLog(String crashLog) {
            this.crashLog = crashLog;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                URL url = new URL(NetUtils.getBaseUrl(NetUtils.isDebug()));
                CrashReportUploader.postForm(buildForm(context, crashLog), url);
            } catch (Exception e) {
                Logger.error(TAG, "crash report upload failed", e);
            }
        }
    }
}
