package com.syvetor.basis.net.download.update;

import android.content.Context;

import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppContext;

import java.io.File;

import unnamed.UpdateInfo;

/**
 * Where a file that H5 asks for goes: a sub folder of the app's download folder, the file named after the
 * MD5 of its name (the URL when H5 gives none), so that a later look-up finds it by the same name.
 */
public class DownloadPathHelper extends RequestDelegate {
    private final String subDir;

    public DownloadPathHelper(String subDir) {
        this.subDir = subDir;
    }

    @Override
    public File getTargetFile(UpdateInfo info) {
        return new File(getDirectory(subDir), getFileName(info.getVersion()));
    }

    /** The download folder's sub folder, made if missing. */
    public static File getDirectory(String subDir) {
        Context context = AppContext.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = subDir == null || subDir.isEmpty() ? root : new File(root, subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getFileName(String name) {
        return NetUtils.md5(name == null ? "" : name) + ".apk";
    }
}
