package com.telmeno.core.base.common.constants;

import android.os.Environment;

public final class PathConstants {

    /** the public directory type that downloads go to */
    public static final String DOWNLOAD_DIR = Environment.DIRECTORY_DOWNLOADS;

    private PathConstants() {
    }
}
