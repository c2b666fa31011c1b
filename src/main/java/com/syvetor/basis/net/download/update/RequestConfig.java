package com.syvetor.basis.net.download.update;

import java.io.File;

/** What a download reports as it goes; the app update (not forced) runs quietly, so each step does nothing. */
public class RequestConfig {
    public void onStart() {
    }

    public void onProgress(long current, long total) {
    }

    public void onComplete(File file) {
    }

    public void onError(Throwable error) {
    }
}
