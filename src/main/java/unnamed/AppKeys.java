/*
 * Holds three string constants, each decoded once when the class is initialized and shared by
 * every reader.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class AppKeys {
    public static final String KEY_ACTIVATED = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_TOKEN = StringDecoder.decode(new byte[]{}, new byte[]{});
}
