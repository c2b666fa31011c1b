package unnamed;

/** The app's web view identity (its user agent), kept once a web view is set up, for what reports the device. */
public final class SystemInfoUtils {
    private static volatile String cachedIdentifier;

    private SystemInfoUtils() {
    }

    public static void setCachedIdentifier(String identifier) {
        cachedIdentifier = identifier;
    }

    public static String getCachedIdentifier() {
        return cachedIdentifier != null ? cachedIdentifier : DeviceInfo.getUserAgent();
    }
}
