package unnamed;

/** Hears the CDID look-up (Shuzilm): whether it succeeded, and the CDID (null when it did not). */
public interface CdidCallback {
    void onResult(boolean success, String cdid);
}
