package com.telmeno.core.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The request body's transport encoding: UTF-8 text as Base64 (no wrap), and back. */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
