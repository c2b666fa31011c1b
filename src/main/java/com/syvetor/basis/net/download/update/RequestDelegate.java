package com.syvetor.basis.net.download.update;

import java.io.File;

import unnamed.UpdateInfo;

/** Where a download goes: the app update goes to the update folder, named after its version. */
public class RequestDelegate {
    public static final String UPDATE_DIR = "update";

    public File getTargetFile(UpdateInfo info) {
        return new File(DownloadPathHelper.getDirectory(UPDATE_DIR), DownloadPathHelper.getFileName(info.getVersion()));
    }
}
