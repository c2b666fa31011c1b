/*
 * Adapts the four steps of RequestConfig to a DownloadCallback. Each step's arguments are passed
 * on unchanged, so a download that reports through RequestConfig reaches the caller's callback.
 */
package com.syvetor.basis.net.download.update;

import java.io.File;

import unnamed.DownloadCallback;

/** Reports each step of a download to the caller's callback. */
public class DownloadCallbackConfig extends RequestConfig {
    /**
     * Must not be null: every override calls it without a check, so a null would throw on the
     * first reported step.
     */
    private final DownloadCallback callback;

    public DownloadCallbackConfig(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        callback.onDownloadStart();
    }

    @Override
    public void onProgress(long current, long total) {
        callback.onDownloadProgress(current, total);
    }

    @Override
    public void onComplete(File file) {
        callback.onDownloadComplete(file);
    }

    @Override
    public void onError(Throwable error) {
        callback.onDownloadError(error);
    }
}
