package com.telmeno.core.channel.library;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads the channel that the packaging step wrote into the APK's ZIP comment ("channel=<id>" or just the id).
 * Answers "" when the APK carries none; the app then falls back to its own lookup.
 */
public final class ChannelHelper {
    public static final String KEY = "channel=";

    private ChannelHelper() {
    }

    public static String getChannel(Context context) {
        return parse(readComment(context.getApplicationInfo().sourceDir));
    }

    static String readComment(String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apkPath)) {
            return zip.getComment();
        } catch (IOException e) {
            return null;
        }
    }

    static String parse(String comment) {
        if (TextUtils.isEmpty(comment)) {
            return "";
        }
        String value = comment.trim();
        int at = value.indexOf(KEY);
        if (at >= 0) {
            value = value.substring(at + KEY.length());
            int end = value.indexOf('\n');
            if (end >= 0) {
                value = value.substring(0, end);
            }
        }
        return value.trim();
    }
}
