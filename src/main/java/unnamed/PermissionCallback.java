package unnamed;

/** Hears the permission check of the main business service: a request starts, or the permissions are granted. */
public interface PermissionCallback {
    void onRequestStart();

    void onGranted();
}
