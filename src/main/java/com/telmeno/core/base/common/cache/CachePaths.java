package com.telmeno.core.base.common.cache;

import com.telmeno.core.base.ContextHolder;

import java.io.File;

/** The SDK's cache directories. */
public final class CachePaths {

    /** where downloaded images are kept */
    public static String imageCacheDir = ContextHolder.getContext() == null ? null
            : new File(ContextHolder.getContext().getCacheDir(), "image").getPath();

    private CachePaths() {
    }
}
