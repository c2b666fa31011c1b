// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): the app compliance info of a download ad.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    private final String appName;

    public NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAuthorName() {
        return appName + " developer";
    }

    public String getVersionName() {
        return "1.0";
    }

    public String getPrivacyAgreement() {
        return "https://gdt.invalid/privacy";
    }

    public String getPermissionsUrl() {
        return "https://gdt.invalid/permissions";
    }
}
