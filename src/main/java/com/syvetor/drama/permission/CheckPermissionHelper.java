/*
 * Runs the runtime permission requests for DramaCheckPermissionActivity as two flows, each pairing
 * a request code with a permission array. A request method either reports a grant at once when the
 * permissions are already held, hands a PermissionRequest to the activity's rationale callback, or
 * asks the system directly. The system's answer comes back through onRequestPermissionsResult,
 * which picks the flow by request code and calls the matching grant, denied or never-ask-again
 * method on the activity. The request codes are the only way to tell the flows apart on return, so
 * they must stay distinct.
 */
package com.syvetor.drama.permission;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CheckPermissionHelper {

    /**
     * Request code 0 tags the flow that includes phone state; it must differ from
     * REQUEST_CODE_STORAGE_ONLY or results would be routed to the wrong callbacks.
     */
    private static final int REQUEST_CODE_STORAGE_AND_PHONE = 0;

    private static final String[] PERMISSIONS_STORAGE_AND_PHONE = new String[]{};

    private static final int REQUEST_CODE_STORAGE_ONLY = 1;

    private static final String[] PERMISSIONS_STORAGE_ONLY = new String[]{};

    private CheckPermissionHelper() {
    }

    /**
     * Called from the activity's own onRequestPermissionsResult. The request code picks the
     * permission array and the callback set, so each result lands in the flow that asked.
     */
    static void onRequestPermissionsResult(@NonNull DramaCheckPermissionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE_AND_PHONE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNeedPermission();
                } else {
                    // After a refusal, a false rationale check means the system will no longer
                    // show its dialog, so this is reported as never-ask-again instead of a plain
                    // denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE_AND_PHONE)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            case REQUEST_CODE_STORAGE_ONLY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNotPhoneStateNeedPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE_ONLY)) {
                        target.onStorageNotPhoneStateNeverAskAgain();
                    } else {
                        target.onStorageNotPhoneStateDenied();
                    }
                }
                break;
            // Unknown request codes, such as those from other requests in the activity, are
            // ignored.
            default:
                break;
        }
    }

    /**
     * Has three outcomes: already granted goes straight to the grant callback, a needed rationale
     * goes to the activity with a deferred request, and otherwise the system dialog is shown with
     * REQUEST_CODE_STORAGE_ONLY.
     */
    static void requestStorageOnly(@NonNull DramaCheckPermissionActivity target) {
        String[] statement = PERMISSIONS_STORAGE_ONLY;
        if (PermissionUtils.hasSelfPermissions(target, statement)) {
            target.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, statement)) {
            target.onStorageNotPhoneStateShowRationale(new StorageOnlyRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, statement, REQUEST_CODE_STORAGE_ONLY);
        }
    }

    static void requestStorageAndPhone(@NonNull DramaCheckPermissionActivity target) {
        String[] statement = PERMISSIONS_STORAGE_AND_PHONE;
        if (PermissionUtils.hasSelfPermissions(target, statement)) {
            target.checkStorageNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, statement)) {
            target.onStorageShowRationale(new StorageAndPhoneRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, statement, REQUEST_CODE_STORAGE_AND_PHONE);
        }
    }

    /**
     * Deferred request given to the rationale callback. It holds the activity weakly so a pending
     * request does not keep a destroyed activity in memory.
     */
    private static final class StorageAndPhoneRequest implements PermissionRequest {
        private final WeakReference<DramaCheckPermissionActivity> weakTarget;

        private StorageAndPhoneRequest(@NonNull DramaCheckPermissionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DramaCheckPermissionActivity target = weakTarget.get();
            // If the activity has been collected there is nothing to ask or notify, so the call is
            // dropped.
            if (target == null) {
                return;
            }
            // Uses the same request code as the direct path so the answer goes through
            // onRequestPermissionsResult like any other.
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE_AND_PHONE, REQUEST_CODE_STORAGE_AND_PHONE);
        }

        @Override
        public void cancel() {
            DramaCheckPermissionActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Cancelling the rationale counts as a plain denial, not never-ask-again.
            target.onStorageDenied();
        }
    }

    private static final class StorageOnlyRequest implements PermissionRequest {
        private final WeakReference<DramaCheckPermissionActivity> weakTarget;

        private StorageOnlyRequest(@NonNull DramaCheckPermissionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DramaCheckPermissionActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE_ONLY, REQUEST_CODE_STORAGE_ONLY);
        }

        @Override
        public void cancel() {
            DramaCheckPermissionActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Same denial path as a refused system dialog in the storage-only flow.
            target.onStorageNotPhoneStateDenied();
        }
    }
}
