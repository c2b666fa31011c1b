/*
 * Supplies one shared prefix constant, decoded once at interface initialization.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface PrefKeys2 {
    public static final String KEY_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
}
