/*
 * Builds Intents that hand local files to other apps. From API 24 (N) it uses a FileProvider
 * content URI with URI grant flags, and below that a plain file URI. getFileUri and
 * setIntentDataForFile pick the URI, and the flag helpers add the grants the receiver needs to
 * open it.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;

public class IntentUtils2 {

    /**
     * Private constructor, since every member is static.
     */
    private IntentUtils2() {

    }

    /**
     * Grant flags are added only from API 24, because a file URI below that needs no grant. The
     * URI is set as given, so callers must pass a content URI on newer versions.
     */
    public static void setIntentDataAndType(Intent intent, String type, Uri uri, boolean addWritePermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (addWritePermission) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

        }

        intent.setDataAndType(uri, type);
    }

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getFileProviderUri(context, file);
        }
        return Uri.fromFile(file);
    }

    public static void addReadWriteFlags(Intent intent, boolean addWritePermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (addWritePermission) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

        }
    }

    public static void setIntentDataForFile(Context context, Intent intent, String type, File file, boolean addWritePermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getFileProviderUri(context, file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (addWritePermission) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * The authority is the package name plus a suffix from StringDecoder, and it must match a
     * FileProvider declared in the manifest. getUriForFile throws IllegalArgumentException for a
     * file outside that provider's configured paths.
     */
    public static Uri getFileProviderUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}), file);
    }

    /**
     * Joins parent and name with File.separator, then creates missing directories and the file. An
     * existing file is left as is. Errors are printed and the File is returned anyway, so it may
     * not exist.
     */
    public static File getOrCreateFile(String parent, String name) {
        File file = new File(parent + File.separator + name);
        if (!file.exists()) {
            try {
                File dirFile = file.getParentFile();
                if (dirFile != null && !dirFile.exists()) {
                    dirFile.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file;
    }

}
