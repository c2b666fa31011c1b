package com.android.encode.encode24;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the private body codec library com.android.encode.encode24, which no registry serves.
 * aEn3 gzips a text and gives it as Base64; aDe3 reverses that, and gives back a text that is not
 * such an encoding (a plain JSON reply) as it is.
 */
public final class GZEncodeUtils {
    private GZEncodeUtils() {
    }

    public static String aEn3(String text) {
        if (text == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return text;
        }
    }

    public static String aDe3(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = gzip.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IllegalArgumentException | IOException e) {
            return text;
        }
    }
}
