package unnamed;

import java.io.File;

/** Hears a download: its start, its progress, the finished file or the error. */
public interface DownloadCallback {
    void onDownloadStart();

    void onDownloadProgress(long current, long total);

    void onDownloadComplete(File file);

    void onDownloadError(Throwable error);
}
