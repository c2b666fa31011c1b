/*
 * A single shared switch whose boolean value lives in session SharedPrefs under one fixed key,
 * reading false when never set. The Holder class creates the instance once, on the first
 * getInstance call, through JVM class initialization.
 */
package unnamed;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

public class SwitchSettings implements SwitchControl {
    private static class Holder {
        private static final SwitchSettings instance = new SwitchSettings();
    }

    public static SwitchSettings getInstance(){
        return Holder.instance;
    }

    @Override
    public boolean isEnabled() {
        return SharedPrefs.getSessionPrefs(AppContext.getContext())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    @Override
    public boolean setEnabled(boolean enabled) {
        SharedPrefs prefs = SharedPrefs.getSessionPrefs(AppContext.getContext());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);

        // setEnabled reports commit's result, so a failed write returns false even though the
        // value was put.
        return prefs.commit();
    }
}
