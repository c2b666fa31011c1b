/*
 * Two process-wide maps keyed by source type record each adapter's SDK version and the minimum it
 * requires. register always writes both entries together. SupportLoader compares their version
 * codes.
 */
package com.telmeno.core.adcore.ad.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各平台适配器的 SDK 版本与要求的最低版本
 */
public class AdSourceVersions {
    private static final Map<String, VersionInfo> sdkVersions = new ConcurrentHashMap<>();
    private static final Map<String, VersionInfo> minSdkVersions = new ConcurrentHashMap<>();

    /**
     * ConcurrentHashMap rejects nulls, so the type and both versions must be non-null.
     */
    public static void register(String sourceType, VersionInfo sdkVersion, VersionInfo minSdkVersion) {
        sdkVersions.put(sourceType, sdkVersion);
        minSdkVersions.put(sourceType, minSdkVersion);
    }

    public static VersionInfo getSdkVersion(String sourceType) {
        // Returns null when the type was never registered, which SupportLoader reads as no
        // adapter.
        return sdkVersions.get(sourceType);
    }

    public static VersionInfo getMinSdkVersion(String sourceType) {
        VersionInfo info = minSdkVersions.get(sourceType);
        // A missing minimum defaults to version code 0, which any SDK with a non-negative code
        // meets.
        return info != null ? info : new VersionInfo(0, "");
    }

    public static class VersionInfo {
        private final int versionCode;
        private final String versionName;

        public VersionInfo(int versionCode, String versionName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
