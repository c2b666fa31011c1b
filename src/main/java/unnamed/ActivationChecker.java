/*
 * Decides whether the device counts as activated and reports it through a callback. activate first
 * runs checkActivation, which fills the shared static flag from user preferences when
 * configuration is ready, or otherwise waits briefly for something else to set it; activate then
 * answers true from that flag, or falls back to the device activation info.
 */
package unnamed;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.basis.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.deviceActivate.DeviceActivationInfo;

public class ActivationChecker implements Activator {
    /**
     * Shared by all instances; null means not yet known, and preferences are read only while it is
     * null.
     */
    public static Boolean activated;
    public void checkActivation() {
        if (ConfigManager.getInstance().isReady()) {
            if (activated == null) {
                // A missing preference yields false, so the flag is non-null after this line.
                activated = SharedPrefs.getUserPrefs(AppContext.getContext()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activated);
        } else {
            // 等待激活状态被写入，每次间隔 50 毫秒，最多 20 次
            for (int i = 0; activated == null && i < 20; i++) {
                try {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
                    // Blocks the calling thread; the loop stops early once the flag is set, so the
                    // wait is at most 20 × 50 = 1000 ms.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop goes on to its next attempt.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void activate(DeviceActivationInfo deviceActivationInfo, Callback callback) {
        checkActivation();
        // The null check comes first because unboxing a null Boolean would throw; null or false
        // falls through to the device info.
        if (activated != null && activated) {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            callback.onResult(true);
        } else {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceActivationInfo.isActivated());
            callback.onResult(deviceActivationInfo.isActivated());
        }
    }
}
