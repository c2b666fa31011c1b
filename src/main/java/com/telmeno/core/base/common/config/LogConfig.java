package com.telmeno.core.base.common.config;

import com.telmeno.core.base.ContextHolder;

import java.io.File;

/** Where the SDK's log goes when it is written to a file. */
public final class LogConfig {

    public static String logFilePath = ContextHolder.getContext() == null ? null
            : new File(ContextHolder.getContext().getFilesDir(), "sdk_log.txt").getPath();

    private LogConfig() {
    }
}
