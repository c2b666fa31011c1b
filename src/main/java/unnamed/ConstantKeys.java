/*
 * Three key strings, each decoded once when the class first loads. Only the public and signature
 * keys are visible outside the class.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class ConstantKeys {
    private static final String PRIVATE_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String PUBLIC_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String SIGNATURE_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
