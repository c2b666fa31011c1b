package unnamed;

/**
 * The main screen's side of the start-up permission check: told when the statement screen opens and when
 * the app may go on.
 */
public interface PermissionCallback {
    void onRequestStart();

    void onGranted();
}
