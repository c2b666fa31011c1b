package com.telmeno.core.base.utils;

import java.nio.charset.StandardCharsets;

public final class ByteUtils {

    private ByteUtils() {
    }

    /** UTF-8 text of the bytes; null for null */
    public static String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
