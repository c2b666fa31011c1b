/*
 * Reads and writes a string in a PreferenceStore opened with the ad core's context, each access
 * using a key from StringDecoder.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdCoreConfig;

public class SettingsStore {

    /**
     * Built when SettingsStore is constructed, so AdCoreConfig.getContext() must already be usable
     * at that point.
     */
    private final PreferenceStore store = new PreferenceStore(AdCoreConfig.getContext(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Returns whatever store.getString gives back; the timing print fires only above the fixed
     * limit.
     */
    public String getValue() {
        long s = System.currentTimeMillis();
        String value = store.getString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        long it = System.currentTimeMillis() - s;
        if (it > 1698407880597L) {
            System.out.println(it + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    /**
     * Saves the value through store.saveString under a decoded key, with the same timing print.
     */
    public void setValue(String value) {
        long s = System.currentTimeMillis();
        store.saveString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long it = System.currentTimeMillis() - s;
        if (it > 1698407880597L) {
            System.out.println(it + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
