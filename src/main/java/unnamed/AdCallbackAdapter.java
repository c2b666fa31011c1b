package unnamed;

import androidx.annotation.Nullable;

/** The host's global ad callback, given to {@link AdManager#init}: sees every ad error with the start-up settings. */
public abstract class AdCallbackAdapter {
    private final SdkConfig config;

    public AdCallbackAdapter(SdkConfig config) {
        this.config = config;
    }

    public SdkConfig getConfig() {
        return config;
    }

    /** @return true if the host handled the error */
    public boolean onAdError(int code, @Nullable String errorMsg) {
        return false;
    }
}
