/*
 * Hooks a callback into the crash reporter that CrashHelper sets up, and in debug builds saves
 * each reported crash as a timestamp-named text file. The callback joins the error type, message
 * and stack, then picks a writer by API level. On API 29 and above it goes through
 * MediaStoreHelper into the Downloads collection; below that it writes a path under external
 * storage. Both writers catch every exception, so a failed save never throws back into crash
 * handling. One shared instance is reached through getInstance.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.FileUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.AppVersion;
import com.syvetor.bugly.CrashHelper;
import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

/**
 * <pre>
 *     desc   : 崩溃日志存储处理类
 * </pre>
 */
public class LogWriter2 {

    /**
     * 512 × 1024 = 524,288 bytes, half a megabyte.
     */
    private static final int BUFFER_SIZE = 512 * 1024;

    /**
     * Reads the app version name and debug flag from the app context, adds the device model, and
     * passes them to CrashHelper.initCrashReport together with the channel, id, appid and the
     * crash callback.
     */
    public void initBugly(String channel, String id, String appid) {
        CrashHelper.initCrashReport(AppContext.getContext(), channel, AppVersion.getVersionName(AppContext.getContext()),
                Build.MODEL, id, appid, AppDebugUtils.isDebug(), new CrashHelper.CrashHandleCallback() {
                    @Override
                    public Map<String, String> onCrashHandle(int crashType, String errorType, String errorMessage, String errorStack) {
                        // Release builds skip the file write and go straight to returning null.
                        if (AppDebugUtils.isDebug()) {
                            String logContent = errorType + "\n"
                                    + errorMessage + "\n"
                                    + errorStack + "\n";
                            // API 29 is Android 10 (Q), where scoped storage sends shared-storage
                            // writes through MediaStore; older versions can open a file path
                            // directly.
                            if (Build.VERSION.SDK_INT >= 29) {
                                writeToDownloads(logContent);
                            } else {
                                writeToExternalStorage(logContent);
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * The file name puts currentTimeMillis between two decoded parts, so each crash gets its own
     * file; two crashes in the same millisecond share a file, and append mode adds the second
     * after the first.
     */
    private void writeToExternalStorage(String content) {
        try {
            String filePath = Environment.getExternalStorageDirectory() + File.separator + AppConfig.CHANNEL +
                    File.separator + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, new byte[]{});
            File file = new File(filePath);
            // Makes sure the file and its parent folders exist before the stream opens it.
            FileUtils.createOrExistsFile(file);
            FileOutputStream fos = new FileOutputStream(file, true);
            // replaceAll treats its first argument as a regular expression, and every match
            // becomes a newline before writeLog adds its header.
            writeLog(fos, content.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "\n"));
            fos.flush();
            fos.close();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a folder path relative to Downloads and a display name with a timestamp, asks
     * MediaStoreHelper for a Uri, and writes only when one comes back.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void writeToDownloads(String content) {
        String folder = Environment.DIRECTORY_DOWNLOADS + File.separator + AppConfig.CHANNEL +
                File.separator + StringDecoder.decode(new byte[]{},new byte[]{});
        String displayName = StringDecoder.decode(new byte[]{},new byte[]{}) + System.currentTimeMillis() + StringDecoder.decode(new byte[]{},new byte[]{});
        try {
            Uri uri = MediaStoreHelper.findOrInsertDownload(displayName, displayName, folder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (uri != null) {
                // write content
                ContentResolver resolver = AppContext.getContext().getContentResolver();
                OutputStream os = resolver.openOutputStream(uri);
                // UTF-8 is fixed here, and closing the writer also closes the buffered stream and
                // the resolver stream beneath it.
                OutputStreamWriter writer = new OutputStreamWriter(new BufferedOutputStream(os), StandardCharsets.UTF_8);
                try {
                    // The header is written here directly, with a fixed "\n", and without the
                    // replaceAll that writeToExternalStorage applies.
                    writer.write(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    writer.write(new Date().toString());
                    writer.write("\n");
                    writer.write(content);
                    writer.flush();
                } catch (IOException e) {
                } finally {
                    // Closing sits in finally so the stream is released even when a write fails.
                    try {
                        writer.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes a header, the current date, a line separator and the content, then flushes; the
     * caller keeps ownership of os and closes it. Null content writes nothing at all.
     */
    private void writeLog(OutputStream os, String content) throws IOException {
        if (content == null) {
            return;
        }
        String lineSeparator = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Falls back to "\n" when the system property is not set.
        if (lineSeparator == null) {
            lineSeparator = "\n";
        }
        // This constructor takes a charset by name, and an unsupported name throws
        // UnsupportedEncodingException, an IOException that reaches the caller's catch.
        OutputStreamWriter writer = new OutputStreamWriter(os, StringDecoder.decode(new byte[]{}, new byte[]{}));
        writer.write(StringDecoder.decode(new byte[]{}, new byte[]{}));
        writer.write(new Date().toString());
        writer.write(lineSeparator);
        writer.write(content);
        writer.flush();
    }

    /**
     * The JVM initializes the holder class on the first getInstance call, so INSTANCE is created
     * once, under class-initialization locking.
     */
    private static class InstanceHolder {
        private static final LogWriter2 INSTANCE = new LogWriter2();
    }

    public static LogWriter2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
