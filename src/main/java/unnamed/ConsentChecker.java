/*
 * Keeps one boolean flag in a PreferenceStore built on the AdCoreConfig context; isAllowed reads
 * it and setAllowed writes it using the same decoded key arguments. Each call prints its elapsed
 * time only past a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

public class ConsentChecker {
    /**
     * AdCoreConfig.getContext() is read once when the checker is constructed, and that context
     * backs every later call.
     */
    private final PreferenceStore store = new PreferenceStore(AdCoreConfig.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));

    public boolean isAllowed() {
        long currentTimeMillis = System.currentTimeMillis();
        // With nothing saved yet the flag reads as true, so it stays allowed until
        // setAllowed(false) stores a value.
        boolean booleanOrDefault = this.store.getBooleanOrDefault(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407880597L) {
            return booleanOrDefault;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return booleanOrDefault;
    }

    public void setAllowed(boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        this.store.saveBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), z);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407880597L) {
            return;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
