package unnamed;

import com.telmeno.core.deviceActivate.DeviceActivationInfo;

/** The host's say on whether a device counts as activated, given the server's answer. */
public interface Activator {
    void activate(DeviceActivationInfo info, Callback callback);

    interface Callback {
        void onResult(boolean activated);
    }
}
