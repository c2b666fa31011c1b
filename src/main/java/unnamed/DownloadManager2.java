/*
 * Singleton downloader. enqueue announces the start on the main thread, then streams the URL on
 * the shared background pool into a .part file beside the target and renames it when done. Every
 * listener call is posted back to the main thread through one Handler, in the order start,
 * progress per chunk, then complete or error.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvetor.basis.utils.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file in the background as its builder says: to the delegate's file, reporting start, progress, the
 * file or the error on the main thread to the config and the notification, then handing the file to the handler.
 */
public class DownloadManager2 {
    private static final DownloadManager2 INSTANCE = new DownloadManager2();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public void enqueue(UpdateInfo info, DownloadTaskBuilder builder) {
        Context context = AppContext.getContext();
        // Posted before the background task is queued, so onStart reaches the main queue ahead of
        // any progress post.
        mainHandler.post(builder.config::onStart);
        BackgroundExecutor.getInstance().execute(() -> {
            File target = builder.delegate.getTargetFile(info);
            // Bytes go to a sibling .part file, so the target path only appears once fully written
            // and renamed.
            File part = new File(target.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
                // getContentLength is -1 when the server sends no length, so listeners can receive
                // a negative total.
                long total = connection.getContentLength();
                long current = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        // An effectively final copy, so each posted lambda reports the count at
                        // its own chunk.
                        long done = current;
                        // One post per read: with the 8192-byte buffer, a 1 MiB body causes at
                        // least 128 progress posts.
                        mainHandler.post(() -> {
                            builder.config.onProgress(done, total);
                            if (builder.notificationCreator != null) {
                                builder.notificationCreator.onProgress(context, info, done, total);
                            }
                        });
                    }
                }
                // A failed rename becomes an IOException, so it takes the same cleanup and error
                // path as a network failure.
                if (!part.renameTo(target)) {
                    throw new java.io.IOException("cannot move " + part + " to " + target);
                }
                mainHandler.post(() -> {
                    builder.config.onComplete(target);
                    if (builder.notificationCreator != null) {
                        builder.notificationCreator.onComplete(context, info, target);
                    }
                    // Only the success path reaches the update handler; on error it is never
                    // called.
                    if (builder.updateHandler != null) {
                        builder.updateHandler.onDownloaded(context, info, target);
                    }
                });
            } catch (Exception e) {
                // Any exception, including a non-HTTP URL failing the cast, removes the partial
                // file before reporting.
                part.delete();
                mainHandler.post(() -> {
                    builder.config.onError(e);
                    if (builder.notificationCreator != null) {
                        builder.notificationCreator.onError(context, info, e);
                    }
                });
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
