package com.telmeno.core.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes the values a bidding request carries: Base64 of the UTF-8 text, "" for none. */
public final class TokenEncoder {

    private TokenEncoder() {
    }

    public static String encode(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
