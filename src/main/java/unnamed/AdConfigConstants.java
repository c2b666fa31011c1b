package unnamed;

/**
 * The ad SDK's build configuration (product, app and network ids and keys of one build) that AdSdkManager
 * hands to the ad SDK. This build carries none: every value is unset (null, or 0 for the numbers).
 */
public final class AdConfigConstants {
    private AdConfigConstants() {
    }

    public static final int configInt10 = 0;
    public static final int configInt68 = 0;
    public static final String configValue11 = null;
    public static final String configValue22 = null;
    public static final String configValue27 = null;
    public static final String configValue28 = null;
    public static final String configValue29 = null;
    public static final String configValue30 = null;
    public static final String configValue31 = null;
    public static final String configValue38 = null;
    public static final String configValue42 = null;
    /** The product id, a number (the notification id is built from it): 0 here, as the numbers. */
    public static final String configValue43 = "0";
    public static final String baiduNewsConfig = null;
    public static final String configValue49 = null;
    public static final String configValue50 = null;
    public static final String configValue51 = null;
    public static final String configValue52 = null;
    public static final String configValue53 = null;
    public static final String configValue54 = null;
    public static final String configValue55 = null;
    public static final String configValue56 = null;
    public static final String configValue57 = null;
    public static final String configValue58 = null;
    public static final String configValue59 = null;
    public static final String configValue60 = null;
    public static final String configValue61 = null;
    public static final String configValue62 = null;
    public static final String configValue63 = null;
    public static final String configValue67 = null;
}
