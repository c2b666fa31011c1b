package com.telmeno.core.adcore.ad.loader;

/** For the debug self-check: whether an ad source's adapter is present and its SDK at least the required version. */
public final class SupportLoader {
    private SupportLoader() {
    }

    public static final class SupportResult {
        public final boolean supported;
        /** the SDK's version name, marked when below the minimum */
        public final String value;

        SupportResult(boolean supported, String value) {
            this.supported = supported;
            this.value = value;
        }
    }

    /** @return null if no adapter of this source type is registered */
    public static SupportResult load(String sourceType) {
        AdSourceVersions.VersionInfo sdk = AdSourceVersions.getSdkVersion(sourceType);
        if (sdk == null) {
            return null;
        }
        AdSourceVersions.VersionInfo min = AdSourceVersions.getMinSdkVersion(sourceType);
        boolean supported = sdk.getVersionCode() >= min.getVersionCode();
        return new SupportResult(supported, supported ? sdk.getVersionName() : sdk.getVersionName() + " < " + min.getVersionName());
    }
}
