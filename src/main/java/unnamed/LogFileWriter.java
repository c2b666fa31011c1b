/*
 * Writes debug-only log lines to a file in Downloads, inside a folder named after the app. log
 * hands each entry to a single-thread executor that is created on first use, so entries are
 * written in the order they were submitted. On Android 10 and newer the file is reached through a
 * MediaStore Uri, its old content is read back and rewritten, and the new line is added after it.
 * Older versions append to a file path directly and delete the file once it grows past
 * MAX_FILE_SIZE.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogFileWriter {

    /**
     * 1024 * 1024 * 512 = 536,870,912 bytes (512 MiB), which still fits in int arithmetic.
     */
    public static final long MAX_FILE_SIZE = 1024 * 1024 * 512;
    private static final int BUFFER_SIZE = 512 * 1024;
    /**
     * The timestamp is taken once when the class loads, so each process writes to its own file.
     */
    private static final String LOG_FILE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{})
            + System.currentTimeMillis()
            + StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String LOG_DIR = Environment.DIRECTORY_DOWNLOADS + File.separator + AppConstants.appName + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created lazily without locking; a single thread keeps the writes in order.
     */
    private static ExecutorService executor;

    private static void writeLogAsync(String level, String tag, String message) {

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        executor.execute(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri logUri = MediaStoreHelper.findOrInsertDownload(LOG_FILE_NAME, LOG_FILE_NAME, LOG_DIR, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (logUri != null) {
                    ContentResolver resolver = AppContext.getContext().getContentResolver();
                    InputStreamReader reader = null;
                    OutputStreamWriter writer = null;
                    try {
                        InputStream inputStream = resolver.openInputStream(logUri);
                        // available() is used as the size. When the stream is missing or reports
                        // MAX_FILE_SIZE or more, reader stays null, the old content is not copied
                        // back, and the file is opened in "w" mode.
                        if (inputStream != null && inputStream.available() < MAX_FILE_SIZE)
                            reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // If opening fails, writer stays null and the entry is dropped without an
                        // error.
                        writer = new OutputStreamWriter(new BufferedOutputStream(resolver.openOutputStream(logUri, reader != null ? "rw" : "w")), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                    }

                    if (writer != null) {
                        // The format takes four values: the time, the level, the tag and the
                        // message.
                        String append = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), formatNow(), level, tag, message);
                        try {
                            // Copy the existing content back, then append the new entry
                            char[] cbuf = new char[BUFFER_SIZE];
                            if (reader != null) {
                                int len;
                                while ((len = reader.read(cbuf)) != -1) {
                                    writer.write(cbuf, 0, len);
                                }
                            }
                            writer.write(append);
                        } catch (IOException e) {
                        } finally {
                            try {
                                // The writer is closed first so its buffered output is flushed;
                                // the reader is closed after it.
                                writer.close();
                            } catch (IOException e) {
                            }
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                }
            } else {
                File logFile = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + AppConstants.appName + File.separator + LOG_FILE_NAME);
                // fileSize returns -1 for anything that is not a regular file, so only an
                // oversized real file is deleted; for example, a 600 MB file is removed and the
                // next line starts a new file.
                if (logFile.exists() && fileSize(logFile) > MAX_FILE_SIZE) {
                    FileUtils.delete(logFile);
                }
                FileIOUtils.writeFileFromString(logFile, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), formatNow(), level, tag, message), true);
            }
        });
    }

    private static String formatNow() {
        long timeMillis = System.currentTimeMillis();
        // A value with fewer than 13 digits is treated as seconds, so 999999999999 becomes
        // 999999999999000.
        if (String.valueOf(timeMillis).length() < 13) {
            timeMillis = timeMillis * 1000;
        }
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return df.format(new Date(timeMillis));
    }

    private static long fileSize(File file) {
        if (!FileUtils.isFile(file)) return -1;
        return file.length();
    }

    /**
     * Release builds do nothing here, and the executor is never created.
     */
    public static void log(String tag, String message) {
        if (AppDebugUtils.isDebug()) writeLogAsync(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, message);
    }

}
