package unnamed;

/**
 * Build values of the content bridge: the product id that content configs carry, and the build value shared
 * with the ad SDK's configuration. This build carries none (see {@link AdConfigConstants}).
 */
public final class ConfigValues {
    private ConfigValues() {
    }

    public static final String PRD_ID = null;
    public static final String configValue43 = AdConfigConstants.configValue43;
}
