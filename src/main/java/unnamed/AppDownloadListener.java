package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * Download listener of a CSJ app ad: once the app's download finishes, the ad's statistics go to
 * {@link AdInstallTracker}, which watches for the install.
 */
public class AppDownloadListener implements TTAppDownloadListener {
    private final AdLoader adLoader;

    public AppDownloadListener(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdInstallTracker.getInstance().trackInstall(AdStatRecord.create(adLoader.getStatisticsAdBean()));
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}
