package com.syvetor.drama.router;

import com.syvetor.drama.permission.DramaCheckPermissionActivity;

import unnamed.PermissionCallback;

/**
 * Passes the permission statement screen's answer on to the main screen: once the user has answered
 * (allowed or not), the app goes on.
 */
public class PermissionResultCallback implements DramaCheckPermissionActivity.PermissionCallback {
    private final PermissionCallback callback;

    public PermissionResultCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAllowed() {
        if (callback != null) {
            callback.onGranted();
        }
    }

    @Override
    public void onRejected() {
        if (callback != null) {
            callback.onGranted();
        }
    }
}
