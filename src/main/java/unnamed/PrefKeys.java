/*
 * Holds one shared preference key, decoded once when the interface is initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface PrefKeys {

    String prefsKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
